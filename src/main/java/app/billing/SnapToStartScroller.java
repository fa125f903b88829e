/*
 * A RecyclerView smooth scroller that ends each scroll with the target row lined up against the
 * top edge of the list.
 */
package app.billing;

import android.app.Activity;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Scrolls a row to the top of the list: getVerticalSnapPreference() always answers SNAP_TO_START.
 * The activity is passed straight to the superclass.
 */
public final class SnapToStartScroller extends LinearSmoothScroller {
   @Override
   public int getVerticalSnapPreference() {
      return SNAP_TO_START;
   }

   public SnapToStartScroller(Activity activity) {
      super(activity);
   }
}
