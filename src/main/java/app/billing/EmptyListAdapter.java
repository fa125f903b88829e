package app.billing;

import android.app.Activity;

import androidx.recyclerview.widget.o_2;

/**
 * Overrides k() to always answer -1. The activity is passed straight to the superclass.
 */
public final class EmptyListAdapter extends o_2 {
   @Override
   public int k() {
      return -1;
   }

   public EmptyListAdapter(Activity activity) {
      super(activity);
   }
}
