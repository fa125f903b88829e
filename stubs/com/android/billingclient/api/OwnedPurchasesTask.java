package com.android.billingclient.api;


import app.billing.PurchaseHandler;
import billing.ResponseResults;

/**
 * Stand-in for the Play Billing client's owned-purchases query: answers checkOwnedProducts.
 */
public final class OwnedPurchasesTask implements Runnable {
   private final BillingClientImpl client;
   private final String type;
   private final PurchaseHandler listener;

   public OwnedPurchasesTask(BillingClientImpl client, String type, PurchaseHandler listener) {
      this.client = client;
      this.type = type;
      this.listener = listener;
   }

   @Override
   public void run() {
      // Always reports OK, so no error or disconnect ever reaches the listener.
      listener.checkOwnedProducts(ResponseResults.OK, client.ownedPurchases(type));
   }
}
