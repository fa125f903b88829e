package billing;

/**
 * Stand-in for the billing client's connection listener.
 */
public interface ConnectionListener {
   void onSetupFinished(ResponseResult billingResult);

   void onDisconnected();
}
