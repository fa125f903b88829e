/*
 * Shows a seek bar's position in a label with the same formula as OffsetSeekListener, (offset +
 * progress) / 100 to two decimals: with offset -100, progress 250 shows 1.50. Touch events are
 * ignored.
 */
package app.billing;

import android.widget.SeekBar;
import android.widget.TextView;

public final class OffsetSeekListenerAlt implements SeekBar.OnSeekBarChangeListener {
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

   public OffsetSeekListenerAlt(TextView label, float offset) {
      this.label = label;
      this.offset = offset;
   }
}
