package billing;

import com.android.billingclient.api.BillingClientImpl;

import app.billing.AcknowledgedPurchasesListener;
import app.billing.PurchaseHandler;

/**
 * Stand-in for the billing client's store calls. Mode 0 asks for the owned purchases of a product
 * type and answers AcknowledgedPurchasesListener.onQueryPurchasesResponse; mode 1 acknowledges a
 * purchase and answers onAcknowledge.
 */
public final class BillingTask implements Runnable {
   private final BillingClientImpl client;
   private final Object request;
   private final Object listener;
   private final int mode;

   public BillingTask(BillingClientImpl client, Object request, Object listener, int mode) {
      this.client = client;
      this.request = request;
      this.listener = listener;
      this.mode = mode;
   }

   @Override
   public void run() {
      // Answers the query with OK whatever the store holds, whereas the library passes on the
      // response code the billing service returns.
      if (mode == 0) {
         ((AcknowledgedPurchasesListener) listener).onQueryPurchasesResponse(ResponseResults.OK, client.ownedPurchases((String) request));
      } else {
         int code = client.serviceConnection.store.acknowledge(((AcknowledgeParams) request).purchaseToken);
         ((PurchaseHandler) listener).onAcknowledge(new ResponseResult(code));
      }
   }
}
