package w2;

import kotlin.text.StringsKt;

/**
 * Stand-in for Kotlin's standard library under the short name the app's files use: number parsing,
 * handed on to kotlin-stdlib.
 */
public final class g_2 {
   // toFloatOrNull
   public static Float C(String text) {
      return StringsKt.toFloatOrNull(text);
   }
}
