package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Play Store's billing service, the other end of the bind to com.android.vending.
 * It is not on these machines: a test installs one through Robolectric's package-manager and
 * bindService shadows. It holds what it has sold, nothing at first, so it answers unpaid. A billing
 * flow ends cancelled unless a test's own call to completePurchases(true) lets it complete.
 */
public class BillingStore extends Binder {
   private static final int OK = 0;
   private static final int USER_CANCELED = 1;
   private static final int ITEM_NOT_OWNED = 8;
   private final List<JSONObject> sold = new ArrayList<>();
   private boolean completePurchases;

   public void completePurchases(boolean complete) {
      completePurchases = complete;
   }

   public List<String> skuDetails(String type, List<String> skus) {
      List<String> details = new ArrayList<>();
      for (String sku : skus) {
         // Every SKU asked for is listed, with only productId and type, whereas the store's
         // details also carry price and title.
         details.add(json("productId", sku, "type", type).toString());
      }
      return details;
   }

   public List<String> purchases(String type) {
      List<String> owned = new ArrayList<>();
      for (JSONObject purchase : sold) {
         if (type.equals(purchase.optString("type"))) {
            owned.add(purchase.toString());
         }
      }
      return owned;
   }

   public int acknowledge(String purchaseToken) {
      for (JSONObject purchase : sold) {
         if (purchase.optString("purchaseToken").equals(purchaseToken)) {
            put(purchase, "acknowledged", true);
            return OK;
         }
      }
      return ITEM_NOT_OWNED;
   }

   // Answers the app through the PURCHASES_UPDATED broadcast, as the store's purchase screen does.
   public void launchBillingFlow(Context app, String sku) {
      Intent result = new Intent("com.android.vending.billing.PURCHASES_UPDATED").setPackage(app.getPackageName());
      if (completePurchases) {
         // Every sale is stored as an inapp purchase, even for a subscription SKU.
         JSONObject purchase = json("productId", sku, "type", "inapp");
         // Tokens are the SKU plus the count of earlier sales, so the first sale of "gold" gets
         // "gold.0".
         put(purchase, "purchaseToken", sku + "." + sold.size());
         put(purchase, "purchaseState", 1);
         put(purchase, "acknowledged", false);
         sold.add(purchase);
         ArrayList<String> purchases = new ArrayList<>();
         purchases.add(purchase.toString());
         result.putExtra("responseCode", OK).putStringArrayListExtra("purchases", purchases);
      } else {
         result.putExtra("responseCode", USER_CANCELED);
      }
      app.sendBroadcast(result);
   }

   private static JSONObject json(String key, String value, String key2, String value2) {
      JSONObject object = new JSONObject();
      put(object, key, value);
      put(object, key2, value2);
      return object;
   }

   private static void put(JSONObject object, String key, Object value) {
      try {
         object.put(key, value);
      } catch (JSONException e) {
         throw new IllegalArgumentException(e);
      }
   }
}
