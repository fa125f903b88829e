package app.billing;

import android.widget.SeekBar;
import android.widget.TextView;

public final class NegativeOffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
   public final TextView label;

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      TextView label = this.label;
      // The fixed -500 shift makes progress 0 give -5.00, 500 give 0.00 and 1000 give 5.00,
      // formatted with "%.2f".
      android.support.v4.media.a_2.m(new Object[]{(progress + -500.0F) / 100.0F}, 1, "%.2f", "format(this, *args)", label);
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
