/*
 * Shows a seek bar's position in a label as (progress + 1) / 100 with two decimals, so progress 0
 * shows 0.01 and 99 shows 1.00; touch start and stop do nothing.
 */
package app.billing;

import android.widget.SeekBar;
import android.widget.TextView;

public final class ScaleSeekListener implements SeekBar.OnSeekBarChangeListener {
   public final TextView label;

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      label.setText(String.format("%.2f", (progress + 1.0) / 100.0F));
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
   }

   public ScaleSeekListener(TextView label, double value) {
      this.label = label;
   }
}
