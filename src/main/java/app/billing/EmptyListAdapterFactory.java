package app.billing;

import android.app.Activity;

import p2.a_2;
import q2.e_2;

public final class EmptyListAdapterFactory extends e_2 implements a_2 {
   public final ConfigAdapter host;

   @Override
   public Object a() {
      Activity activity = this.host.activity;
      return new EmptyListAdapter(activity);
   }

   public EmptyListAdapterFactory(ConfigAdapter host) {
      super(0);
      this.host = host;
   }
}
