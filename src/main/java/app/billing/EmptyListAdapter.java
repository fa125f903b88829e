package app.billing;

import android.app.Activity;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Overrides getVerticalSnapPreference() to always answer -1 (SNAP_TO_START). The activity is
 * passed straight to the superclass.
 */
public final class EmptyListAdapter extends LinearSmoothScroller {
   @Override
   public int getVerticalSnapPreference() {
      return -1;
   }

   public EmptyListAdapter(Activity activity) {
      super(activity);
   }
}
