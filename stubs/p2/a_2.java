package p2;

import kotlin.jvm.functions.Function0;

/**
 * Stand-in for Kotlin's standard library under the short name the app's files use: a function of
 * no argument, handed on to kotlin-stdlib's Function0.
 */
public interface a_2 extends Function0<Object> {
   Object a();

   @Override
   default Object invoke() {
      return a();
   }
}
