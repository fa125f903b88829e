package q2;

import kotlin.jvm.internal.Lambda;

/**
 * Stand-in for Kotlin's standard library under the short name the app's files use: the base class of
 * a function object, made with its arity, handed on to kotlin-stdlib's Lambda.
 */
public abstract class e_2 extends Lambda<Object> {
   public e_2(int arity) {
      super(arity);
   }
}
