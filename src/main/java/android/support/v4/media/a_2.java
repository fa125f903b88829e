package android.support.v4.media;

import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import billing.ResponseResult;

/**
 * The app's outlined helpers, shared by the billing listeners, the seek listeners and the smoother.
 */
public final class a_2 {
   /**
    * Takes the answer to the purchases query that PurchaseHandler.onAcknowledge starts.
    */
   public static final a_2 a = new a_2();

   // A StringBuilder that starts with text.
   public static StringBuilder j(String text) {
      return new StringBuilder(text);
   }

   // The label shows format applied to the first count args; message names the formatted value.
   public static void m(Object[] args, int count, String format, String message, TextView label) {
      String text = String.format(format, Arrays.copyOf(args, count));
      label.setText(Objects.requireNonNull(text, message));
   }

   // (a - b) * c + e: the smoother moves its level a weighted step toward a reading.
   public static float d(float a, float b, float c, float e) {
      return (a - b) * c + e;
   }

   // onAcknowledge calls queryPurchases() right after this query, and that answer is the one that
   // sets flagPending, so this one is only logged.
   public void o(ResponseResult billingResult, List purchases) {
      System.out.println("&&&& purchases after acknowledge: " + billingResult.responseCode);
   }
}
