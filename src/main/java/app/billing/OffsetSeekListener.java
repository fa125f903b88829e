package app.billing;

import android.widget.SeekBar;
import android.widget.TextView;

public final class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
   public final float offset;
   public final TextView label;

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      TextView label = this.label;
      // offset is in hundredths like progress. Offset -200 with progress 250 gives (-200 + 250) /
      // 100 = 0.50 under "%.2f".
      android.support.v4.media.a_2.m(new Object[]{(this.offset + progress) / 100.0F}, 1, "%.2f", "format(this, *args)", label);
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
