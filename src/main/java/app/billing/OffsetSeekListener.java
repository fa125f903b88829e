/*
 * Shows a seek bar's position in a label as (offset + progress) / 100 with two decimals, the
 * offset being fixed at construction: with offset 100, progress 50 shows 1.50. Touch start and
 * stop are ignored.
 */
package app.billing;

import android.widget.SeekBar;
import android.widget.TextView;

public final class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
   public final float offset;
   public final TextView label;

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      label.setText(String.format("%.2f", (this.offset + progress) / 100.0F));
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
   }

   public OffsetSeekListener(TextView label, float offset) {
      this.label = label;
      this.offset = offset;
   }
}
