package runtime;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stand-in for Kotlin's runtime checks under the name the app's files use, handed on to
 * kotlin-stdlib's Intrinsics.
 */
public final class Checks {
   public static void checkNotNullParameter(Object value, String name) {
      Intrinsics.checkNotNullParameter(value, name);
   }

   public static void throwUninitializedProperty(String name) {
      Intrinsics.throwUninitializedPropertyAccessException(name);
   }
}
