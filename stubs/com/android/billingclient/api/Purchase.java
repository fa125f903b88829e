package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Play Billing client's purchase: the store's JSON for it in json.
 */
public final class Purchase {
   public final JSONObject json;

   /**
    * Takes no signature, and bad JSON throws IllegalArgumentException rather than the library's
    * JSONException.
    */
   public Purchase(String json) {
      try {
         this.json = new JSONObject(json);
      } catch (JSONException e) {
         throw new IllegalArgumentException(e);
      }
   }

   public int getPurchaseState() {
      return json.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE);
   }

   public static final class PurchaseState {
      public static final int UNSPECIFIED_STATE = 0;
      public static final int PURCHASED = 1;
      public static final int PENDING = 2;
   }
}
