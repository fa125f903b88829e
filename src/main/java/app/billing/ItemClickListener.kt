/*
 * Turns a tap on a row of a preset list backed by ConfigAdapter into the selected preset. When the
 * tapped row is new and is not row 0, it gives short haptic feedback and moves the selection icon
 * in Config.selectIcons from the old row to the new one. It then copies that preset's thresholds
 * and tone values from Config.thresholdTable and Config.toneTables into the one-slot Config
 * holders. Finally it relabels row 0 to show the applied preset and scrolls the list back to it.
 * All shared state lives in Config and in adapter.selectedPosition, which this listener both reads
 * and updates.
 */
package app.billing

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pellevo.Config
import com.pellevo.R

class ItemClickListener(
    private val adapter: ConfigAdapter,
    private val holder: ConfigAdapter.ConfigViewHolder
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // Taps on the row that is already selected, or on row 0, do nothing, so feedback and the
        // table copy run only when the choice changes.
        if (adapter.selectedPosition != holder.adapterPosition && holder.adapterPosition != 0) {
            val vibrator = adapter.context.run {
                // VibratorManager exists from API 31 (S), and older releases get the Vibrator from
                // the deprecated service key.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    (getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
                else
                    @Suppress("DEPRECATION")
                    getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }
            // From API 26 the one-shot effect lasts 100 ms at amplitude 50 on the 1 to 255 scale;
            // earlier releases take only a duration, so they vibrate for 100 ms at the default
            // strength.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                vibrator.vibrate(VibrationEffect.createOneShot(100, 50))
            else
                @Suppress("DEPRECATION")
                vibrator.vibrate(100)
            val oldPosition = adapter.selectedPosition
            // On the first selection there may be no previous row, and indexing selectIcons with
            // NO_POSITION (-1) would throw, so the old row is reset only when it exists.
            if (oldPosition != RecyclerView.NO_POSITION) {
                Config.selectIcons[oldPosition] = R.drawable.ic_baseline_radio_button_unchecked_24
                adapter.notifyItemChanged(adapter.selectedPosition)
            }
            // Recording the new row here is what makes a second tap on it a no-op through the
            // check above.
            adapter.selectedPosition = holder.adapterPosition
            Config.selectIcons[holder.adapterPosition] = R.drawable.ic_baseline_task_alt_red_24
            adapter.notifyItemRangeChanged(holder.adapterPosition, 1)
            // Row 0 is the "Current" entry, so the preset tables start at row 1
            val navPosition = holder.adapterPosition - 1
            // Each target is a one-element holder written at index 0. Columns 0 and 1 give the
            // climb tone on and off points, and columns 2 and 3 give the sink tone on and off
            // points, so tapping row 3 reads thresholdTable[2].
            Config.climbToneOnThresholds[0] = Config.thresholdTable[navPosition][0]
            Config.climbToneOffThresholds[0] = Config.thresholdTable[navPosition][1]
            Config.sinkToneOnThresholds[0] = Config.thresholdTable[navPosition][2]
            Config.sinkToneOffThresholds[0] = Config.thresholdTable[navPosition][3]
            // toneTables[navPosition] is read as twelve rows of four values, with row k feeding
            // tone(k+1)Value1 to Value4, so tone1 comes from row 0 and tone12 from row 11.
            Config.tone1Value1[0] = Config.toneTables[navPosition][0][0]
            Config.tone1Value2[0] = Config.toneTables[navPosition][0][1]
            Config.tone1Value3[0] = Config.toneTables[navPosition][0][2]
            Config.tone1Value4[0] = Config.toneTables[navPosition][0][3]
            Config.tone2Value1[0] = Config.toneTables[navPosition][1][0]
            Config.tone2Value2[0] = Config.toneTables[navPosition][1][1]
            Config.tone2Value3[0] = Config.toneTables[navPosition][1][2]
            Config.tone2Value4[0] = Config.toneTables[navPosition][1][3]
            Config.tone3Value1[0] = Config.toneTables[navPosition][2][0]
            Config.tone3Value2[0] = Config.toneTables[navPosition][2][1]
            Config.tone3Value3[0] = Config.toneTables[navPosition][2][2]
            Config.tone3Value4[0] = Config.toneTables[navPosition][2][3]
            Config.tone4Value1[0] = Config.toneTables[navPosition][3][0]
            Config.tone4Value2[0] = Config.toneTables[navPosition][3][1]
            Config.tone4Value3[0] = Config.toneTables[navPosition][3][2]
            Config.tone4Value4[0] = Config.toneTables[navPosition][3][3]
            Config.tone5Value1[0] = Config.toneTables[navPosition][4][0]
            Config.tone5Value2[0] = Config.toneTables[navPosition][4][1]
            Config.tone5Value3[0] = Config.toneTables[navPosition][4][2]
            Config.tone5Value4[0] = Config.toneTables[navPosition][4][3]
            Config.tone6Value1[0] = Config.toneTables[navPosition][5][0]
            Config.tone6Value2[0] = Config.toneTables[navPosition][5][1]
            Config.tone6Value3[0] = Config.toneTables[navPosition][5][2]
            Config.tone6Value4[0] = Config.toneTables[navPosition][5][3]
            Config.tone7Value1[0] = Config.toneTables[navPosition][6][0]
            Config.tone7Value2[0] = Config.toneTables[navPosition][6][1]
            Config.tone7Value3[0] = Config.toneTables[navPosition][6][2]
            Config.tone7Value4[0] = Config.toneTables[navPosition][6][3]
            Config.tone8Value1[0] = Config.toneTables[navPosition][7][0]
            Config.tone8Value2[0] = Config.toneTables[navPosition][7][1]
            Config.tone8Value3[0] = Config.toneTables[navPosition][7][2]
            Config.tone8Value4[0] = Config.toneTables[navPosition][7][3]
            Config.tone9Value1[0] = Config.toneTables[navPosition][8][0]
            Config.tone9Value2[0] = Config.toneTables[navPosition][8][1]
            Config.tone9Value3[0] = Config.toneTables[navPosition][8][2]
            Config.tone9Value4[0] = Config.toneTables[navPosition][8][3]
            Config.tone10Value1[0] = Config.toneTables[navPosition][9][0]
            Config.tone10Value2[0] = Config.toneTables[navPosition][9][1]
            Config.tone10Value3[0] = Config.toneTables[navPosition][9][2]
            Config.tone10Value4[0] = Config.toneTables[navPosition][9][3]
            Config.tone11Value1[0] = Config.toneTables[navPosition][10][0]
            Config.tone11Value2[0] = Config.toneTables[navPosition][10][1]
            Config.tone11Value3[0] = Config.toneTables[navPosition][10][2]
            Config.tone11Value4[0] = Config.toneTables[navPosition][10][3]
            Config.tone12Value1[0] = Config.toneTables[navPosition][11][0]
            Config.tone12Value2[0] = Config.toneTables[navPosition][11][1]
            Config.tone12Value3[0] = Config.toneTables[navPosition][11][2]
            Config.tone12Value4[0] = Config.toneTables[navPosition][11][3]
            // The label comes from the tapped row, never from row 0, so repeated taps do not nest
            // it: if toneChoices[3] is "Calm", row 0 reads "Current (Calm)".
            Config.toneChoices[0] = "Current (" + Config.toneChoices[holder.adapterPosition] + ")"
            Config.selectIcons[0] = R.drawable.ic_baseline_published_with_changes_red_24
            adapter.notifyItemChanged(0)
            // The lazy value is resolved on the next line, so every qualifying tap builds a new
            // scroller from SnapToStartScrollerFactory.
            val scrollAction = lazy { SnapToStartScrollerFactory(adapter).invoke() }
            scrollAction.value.targetPosition = 0
            // With no layout manager the ?. call skips the scroll, and the selection and table
            // copy already made still stand.
            Config.recyclerView.layoutManager?.startSmoothScroll(scrollAction.value)
        }
    }
}
