package com.android.billingclient.api;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.billing.PurchaseHandler;
import billing.ResponseResult;
import billing.ResponseResults;
import billingcore.BillingServiceConnection;

/**
 * Stand-in for the Play Billing client. It holds the connection state and the PURCHASES_UPDATED
 * receiver, runs the query tasks against the store it is bound to, and starts the billing flow
 * there. It does no billing of its own: what the store answers is what the app gets.
 */
public final class BillingClientImpl extends BillingClient {
   // 0 none, 1 connecting, 2 connected, 3 closed
   public int connectionState;
   public final String libraryVersion = "stand-in";
   public final BroadcastSetup broadcastSetup;
   public final Context context;
   public BillingServiceConnection serviceConnection;
   // Whether the store acknowledges purchases.
   public boolean acknowledgeSupported;
   private final Handler mainHandler = new Handler(Looper.getMainLooper());

   public BillingClientImpl(boolean enablePendingPurchases, Context context, PurchaseHandler listener) {
      this.context = context.getApplicationContext();
      this.broadcastSetup = new BroadcastSetup(this.context, listener);
   }

   public boolean isReady() {
      return connectionState == 2;
   }

   public Handler getHandler() {
      return mainHandler;
   }

   // The result to report when a task could not be started.
   public ResponseResult notStartedResult() {
      return connectionState == 0 || connectionState == 3 ? ResponseResults.SERVICE_DISCONNECTED : ResponseResults.ERROR;
   }

   // Runs task on handler, and timeoutTask there too when task has not answered within timeout ms;
   // null when the task could not be started.
   public Runnable runWithTimeout(Runnable task, long timeout, Runnable timeoutTask, Handler handler) {
      // The task is posted to the given handler and runs on that handler's thread, whereas the
      // library runs it on a background executor and uses the handler only for the timeout. Once
      // the task here has begun, the timeout no longer runs timeoutTask.
      boolean[] answered = new boolean[1];
      Runnable run = () -> {
         answered[0] = true;
         task.run();
      };
      if (!handler.post(run)) {
         return null;
      }
      handler.postDelayed(() -> {
         if (!answered[0]) {
            handler.removeCallbacks(run);
            timeoutTask.run();
         }
      }, timeout);
      return run;
   }

   @Override
   public ResponseResult launchBillingFlow(Activity activity, BillingFlowParams params) {
      // The activity argument is never used: the stub only asks the store, whereas the library
      // starts its own billing activity from the given activity.
      if (!isReady()) {
         return ResponseResults.SERVICE_DISCONNECTED;
      }
      // The store answers through the PURCHASES_UPDATED broadcast.
      serviceConnection.store.launchBillingFlow(context, params.skuDetails.getSku());
      return ResponseResults.OK;
   }

   public List<Purchase> ownedPurchases(String type) {
      List<Purchase> purchases = new ArrayList<>();
      for (String json : serviceConnection.store.purchases(type)) {
         purchases.add(new Purchase(json));
      }
      return purchases;
   }

   public static final class BroadcastSetup {
      public final Context context;
      public final ReceiverManager receiverManager;

      BroadcastSetup(Context context, PurchaseHandler listener) {
         this.context = context;
         this.receiverManager = new ReceiverManager(listener);
      }
   }

   public static final class ReceiverManager {
      public boolean registered;
      public final ReceiverHolder receiverHolder;

      ReceiverManager(PurchaseHandler listener) {
         this.receiverHolder = new ReceiverHolder(listener);
      }
   }

   public static final class ReceiverHolder {
      // Hands the purchases a PURCHASES_UPDATED broadcast carries to onPurchasesUpdated.
      public final BroadcastReceiver receiver;

      ReceiverHolder(PurchaseHandler listener) {
         this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
               List<String> jsons = intent.getStringArrayListExtra("purchases");
               List<Purchase> purchases = null;
               if (jsons != null) {
                  purchases = new ArrayList<>();
                  for (String json : jsons) {
                     purchases.add(new Purchase(json));
                  }
               }
               listener.onPurchasesUpdated(new ResponseResult(intent.getIntExtra("responseCode", 6)), purchases);
            }
         };
      }
   }
}
