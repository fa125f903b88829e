package logging;

import android.util.Log;

/**
 * Stand-in for the billing client's logger: writes to Android's log.
 */
public final class BillingLogger {
   public static void info(String tag, String message) {
      Log.i(tag, message);
   }

   public static void warn(String tag, String message) {
      Log.w(tag, message);
   }
}
