package billing;

/**
 * Stand-in for the billing client's result: a Play Billing response code.
 */
public final class ResponseResult {
   /**
    * Holds only the code; the library's BillingResult also carries a debug message.
    */
   public final int responseCode;

   public ResponseResult(int responseCode) {
      this.responseCode = responseCode;
   }
}
