package billing;

import java.util.Collections;

import app.billing.AcknowledgedPurchasesListener;
import app.billing.PurchaseHandler;

/**
 * Stand-in for the billing client's timeout answers: mode 1 an acknowledgement, 2 a purchases
 * query, 3 a SKU details query that did not answer in time.
 */
public final class TimeoutTask implements Runnable {
   private final Object listener;
   private final int mode;

   public TimeoutTask(Object listener, int mode) {
      this.listener = listener;
      this.mode = mode;
   }

   @Override
   public void run() {
      if (mode == 1) {
         ((PurchaseHandler) listener).onAcknowledge(ResponseResults.SERVICE_TIMEOUT);
      } else if (mode == 2) {
         ((AcknowledgedPurchasesListener) listener).onQueryPurchasesResponse(ResponseResults.SERVICE_TIMEOUT, Collections.emptyList());
      } else {
         ((PurchaseHandler) listener).onSkuDetailsResponse(ResponseResults.SERVICE_TIMEOUT, null);
      }
   }
}
