package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Play Billing client's SKU details: the store's JSON for one SKU.
 */
public final class SkuDetails {
   private final JSONObject json;

   /**
    * Bad JSON throws IllegalArgumentException here, not the library's JSONException.
    */
   public SkuDetails(String json) {
      try {
         this.json = new JSONObject(json);
      } catch (JSONException e) {
         throw new IllegalArgumentException(e);
      }
   }

   public String getSku() {
      return json.optString("productId");
   }

   @Override
   public String toString() {
      return "SkuDetails: " + json;
   }
}
