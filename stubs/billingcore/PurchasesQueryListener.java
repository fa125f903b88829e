package billingcore;

import app.billing.PurchaseHandler;
import billing.ResponseResults;
import billingsupport.ErrorLists;

/**
 * Stand-in for the billing client's timeout of the owned-purchases query.
 */
public final class PurchasesQueryListener implements Runnable {
   private final PurchaseHandler listener;

   public PurchasesQueryListener(PurchaseHandler listener) {
      this.listener = listener;
   }

   @Override
   public void run() {
      listener.checkOwnedProducts(ResponseResults.SERVICE_TIMEOUT, ErrorLists.EMPTY);
   }
}
