package billing;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

import app.billing.PurchaseHandler;

/**
 * Stand-in for the billing client's SKU details query: asks the store for the SKUs and hands the
 * details to onSkuDetailsResponse.
 */
public final class SkuDetailsTask implements Runnable {
   private final BillingClientImpl client;
   private final String type;
   private final List<SkuEntry> skus;
   private final PurchaseHandler listener;

   public SkuDetailsTask(BillingClientImpl client, String type, List<SkuEntry> skus, PurchaseHandler listener) {
      this.client = client;
      this.type = type;
      this.skus = skus;
      this.listener = listener;
   }

   @Override
   public void run() {
      List<String> ids = new ArrayList<>();
      for (SkuEntry entry : skus) {
         ids.add(entry.sku);
      }
      ArrayList<SkuDetails> details = new ArrayList<>();
      for (String json : client.serviceConnection.store.skuDetails(type, ids)) {
         details.add(new SkuDetails(json));
      }
      // Always reports OK; the library passes on the code the service returns for the query.
      listener.onSkuDetailsResponse(ResponseResults.OK, details);
   }
}
