/*
 * Fixed results, each built from one code; four share code 5 and two share code 0, so the code
 * alone cannot tell those apart.
 */
package billing;

/**
 * Stand-in for the billing client's fixed results, with Play Billing's public response codes.
 */
public final class ResponseResults {
   public static final ResponseResult OK = new ResponseResult(0);
   public static final ResponseResult CONNECTION_VALID = new ResponseResult(0);
   public static final ResponseResult SERVICE_DISCONNECTED = new ResponseResult(-1);
   public static final ResponseResult NOT_SUPPORTED = new ResponseResult(-2);
   public static final ResponseResult SERVICE_TIMEOUT = new ResponseResult(-3);
   public static final ResponseResult BILLING_UNAVAILABLE = new ResponseResult(3);
   public static final ResponseResult ALREADY_CONNECTING = new ResponseResult(5);
   public static final ResponseResult INVALID_PRODUCT_TYPE = new ResponseResult(5);
   public static final ResponseResult EMPTY_SKU_TYPE = new ResponseResult(5);
   public static final ResponseResult INVALID_TOKEN = new ResponseResult(5);
   public static final ResponseResult ERROR = new ResponseResult(6);
}
