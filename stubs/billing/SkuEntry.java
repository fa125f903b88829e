package billing;

/**
 * Stand-in for the billing client's SKU list entry.
 */
public final class SkuEntry {
   public final String sku;

   public SkuEntry(String sku) {
      this.sku = sku;
   }
}
