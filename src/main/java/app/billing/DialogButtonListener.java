/*
 * Button listener whose onClick returns at once in every mode; the two shared instances differ
 * only in the mode they carry, 0 for ignoreInstance and 1 for closeInstance.
 */
package app.billing;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
   public final int mode;
   public static final DialogButtonListener ignoreInstance = new DialogButtonListener(0);
   public static final DialogButtonListener closeInstance = new DialogButtonListener(1);

   public DialogButtonListener(int mode) {
      this.mode = mode;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // Neither mode does any work of its own.
      switch (this.mode) {
         case 0:
            return;
         default:
            return;
      }
   }
}
