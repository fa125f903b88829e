package billingcore;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.billingclient.api.BillingClientImpl;
import com.android.vending.billing.BillingStore;

import billing.ConnectionListener;
import billing.ResponseResults;

/**
 * Stand-in for the billing client's connection to the store's billing service: keeps the store it
 * is handed and reports the set-up to the ConnectionListener.
 */
public final class BillingServiceConnection implements ServiceConnection {
   private final BillingClientImpl client;
   private final ConnectionListener listener;
   public BillingStore store;

   public BillingServiceConnection(BillingClientImpl client, ConnectionListener listener) {
      this.client = client;
      this.listener = listener;
   }

   @Override
   public void onServiceConnected(ComponentName name, IBinder service) {
      // Takes the binder as the store and reports OK at once, with acknowledgement marked
      // supported; the library first asks the billing service what it supports before reporting.
      store = (BillingStore) service;
      client.connectionState = 2;
      client.acknowledgeSupported = true;
      listener.onSetupFinished(ResponseResults.OK);
   }

   @Override
   public void onServiceDisconnected(ComponentName name) {
      store = null;
      client.connectionState = 0;
      listener.onDisconnected();
   }
}
