/*
 * Shows a seek bar's position in a label as (progress − 500) / 100 with two decimals in the
 * default locale's format: progress 0 shows -5.00, 500 shows 0.00 and 750 shows 2.50.
 */
package app.billing;

import android.widget.SeekBar;
import android.widget.TextView;

public final class NegativeOffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
   public final TextView label;

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      label.setText(String.format("%.2f", (progress + -500.0F) / 100.0F));
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
   }

   public NegativeOffsetSeekListener(TextView label, float value) {
      this.label = label;
   }
}
