package app.billing;

import android.app.Activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyListAdapterFactory extends Lambda<Object> implements Function0<Object> {
   public final ConfigAdapter host;

   @Override
   public Object invoke() {
      Activity activity = this.host.activity;
      return new EmptyListAdapter(activity);
   }

   public EmptyListAdapterFactory(ConfigAdapter host) {
      super(0);
      this.host = host;
   }
}
