/*
 * A Kotlin zero-argument function that builds a new SnapToStartScroller from the host adapter's
 * activity on every invoke, so each scroll request gets its own scroller.
 */
package app.billing;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SnapToStartScrollerFactory extends Lambda<SnapToStartScroller> implements Function0<SnapToStartScroller> {
   public final ConfigAdapter host;

   @Override
   public SnapToStartScroller invoke() {
      return new SnapToStartScroller(this.host.activity);
   }

   public SnapToStartScrollerFactory(ConfigAdapter host) {
      // Kotlin's Lambda base class takes the function's arity, and 0 matches Function0.
      super(0);
      this.host = host;
   }
}
