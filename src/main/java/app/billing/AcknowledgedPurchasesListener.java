/*
 * Logs the response code of the purchases query that follows an acknowledge, through one shared
 * instance; the purchases list itself is never read.
 */
package app.billing;

import java.util.List;

import billing.ResponseResult;

/**
 * Takes the answer to the purchases query that PurchaseHandler.onAcknowledge starts.
 */
public final class AcknowledgedPurchasesListener {
   /**
    * The class holds no state, so this one instance can serve every such query.
    */
   public static final AcknowledgedPurchasesListener instance = new AcknowledgedPurchasesListener();

   // onAcknowledge calls queryPurchases() right after this query, and that answer is the one that
   // sets flagPending, so this one is only logged.
   public void onQueryPurchasesResponse(ResponseResult billingResult, List purchases) {
      System.out.println("&&&& purchases after acknowledge: " + billingResult.responseCode);
   }
}
