package w2;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Stand-in for Kotlin's standard library under the short name the app's files use: CharSequence
 * helpers, handed on to kotlin-stdlib. The last int of each is the default-argument mask.
 */
public final class j_2 {
   // contains(other, ignoreCase)
   public static boolean G(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
      return StringsKt.contains(text, other, ignoreCase);
   }

   // contains(char, ignoreCase)
   public static boolean F(CharSequence text, char c, boolean ignoreCase, int mask) {
      return StringsKt.contains(text, c, ignoreCase);
   }

   // split(delimiters, ignoreCase, limit)
   public static List<String> P(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask) {
      return StringsKt.split(text, delimiters, ignoreCase, limit);
   }
}
