/*
 * Opens a slider dialog, after a short vibration, for the threshold on the other side of each pair
 * handled by ThresholdDialogClickListener, bounded by the on-threshold at the same index. Mode 0
 * edits the card from ctOffThresholdValue within 0.01 up to just below
 * Config.climbToneOnThresholds[index]; any other mode edits stOffThresholdValue from just above
 * sinkToneOnThresholds[index] up to -0.01. The range is built in hundredths and given to a seek
 * listener along with the value label, and OK passes that label and the card to ValueEditListener
 * with a branch code while Cancel goes to VibrateClickListener.
 */
package app.billing

import android.app.AlertDialog
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.pellevo.Config
import com.pellevo.R

/**
 * Fields are set once in the constructor and read on every tap, so a listener always targets the
 * same row and Config slot.
 */
class ToleranceDialogClickListener : View.OnClickListener {
    val owner : ConfigAdapter
    val index : Int
    val holder: ConfigAdapter.ConfigViewHolder
    val mode: Int

    constructor(owner: ConfigAdapter,
                 index: Int,
                 holder: ConfigAdapter.ConfigViewHolder, mode: Int) : super() {
         this.owner = owner
         this.index = index
         this.holder = holder
         this.mode = mode
    }

    override fun onClick( v : View? ) {
        if(mode == 0) { // climb
            val mCard: TextView = holder.ctOffThresholdValue
            val context: Context = owner.context
            run {
                // Pick the vibrator service for the API level
                val mVib: Vibrator
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // v31+
                    val vibratorManager =
                        context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                    mVib = vibratorManager.defaultVibrator
                } else {
                    @Suppress("DEPRECATION")
                    mVib = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                }
                // Output
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Same one-shot as elsewhere: 100 ms at amplitude 50 out of 255, or a plain
                    // 100 ms below API 26.
                    mVib.vibrate(
                        VibrationEffect.createOneShot(
                            100,
                            50
                        )
                    )
                } else {
                    @Suppress("DEPRECATION")
                    mVib.vibrate(100)
                }
            }
            val mDialog: AlertDialog.Builder = AlertDialog.Builder(owner.activity)
            val inflater: LayoutInflater = owner.activity.layoutInflater
            mDialog.setTitle(owner.context.resources.getText(R.string.seekbartitle))
            val view: View = inflater.inflate(R.layout.seekbaralert, null)

            val min: TextView = view.findViewById(R.id.min)
            // Fixed inclusive lower end of 0.01; the upper end from the on-threshold is exclusive.
            min.setText("0.01 <=")
            val seekValue: TextView = view.findViewById(R.id.seekvalue)
            val max: TextView = view.findViewById(R.id.max)
            max.setText("< " + String.format("%.2f", Config.climbToneOnThresholds[index]))

            val valueToShow = Config
                .climbToneOnThresholds[index] * 100 - 1

            val seekBar: SeekBar = view.findViewById(R.id.seekBar)
            // Progress runs from 0 to valueToShow minus 1: with 49 the max is 48, so 49 positions
            // cover 1 through 49 hundredths. An on-threshold of 0.02 leaves a max of 0 and a
            // single position.
            seekBar.max = (((valueToShow - 1.0) / 1)).toInt()
            // Given a fixed base of 1.0, the bottom of the range, rather than the
            // threshold-derived value.
            val listener: SeekBar.OnSeekBarChangeListener = ScaleSeekListener(seekValue, 1.0)
            seekBar.setOnSeekBarChangeListener(listener)

            mDialog.setView(view)
            // Code 2 for this branch, passed with the label view and the card.
            val okListener: ValueEditListener = ValueEditListener(
                index,
                seekValue,
                mCard,
                owner,
                2
            )
            mDialog.setPositiveButton(
                owner.context.resources.getText(R.string.ok), okListener
            )
            mDialog.setNegativeButton(
                owner.context.resources.getText(R.string.cancel),
                VibrateClickListener(owner, 2)
            )
            mDialog.show()
        }else {
            val mCard: TextView = holder.stOffThresholdValue
            val context: Context = owner.context
            run {
                // Pick the vibrator service for the API level
                val mVib: Vibrator
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // v31+
                    val vibratorManager =
                        context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                    mVib = vibratorManager.defaultVibrator
                } else {
                    @Suppress("DEPRECATION")
                    mVib = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                }
                // Output
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mVib.vibrate(
                        VibrationEffect.createOneShot(
                            100,
                            50
                        )
                    )
                } else {
                    @Suppress("DEPRECATION")
                    mVib.vibrate(100)
                }
            }
            val mDialog: AlertDialog.Builder = AlertDialog.Builder(owner.activity)
            val inflater: LayoutInflater = owner.activity.layoutInflater
            mDialog.setTitle(owner.context.resources.getText(R.string.seekbartitle))
            val view: View = inflater.inflate(R.layout.seekbaralert, null)
            val min: TextView = view.findViewById(R.id.min)
            // Label such as "-0.50 <": the sink on-threshold is the excluded lower end.
            min.setText(String.format("%.2f", Config.sinkToneOnThresholds[index]) + " <")
            val seekValue: TextView = view.findViewById(R.id.seekvalue)
            val max: TextView = view.findViewById(R.id.max)
            max.setText("<= -0.01")

            val valueToShow = Config
                .sinkToneOnThresholds[index] * 100 + 1f

            val seekBar: SeekBar = view.findViewById(R.id.seekBar)
            // Steps from valueToShow up to -1: for -49 the max is -1 + 49 = 48, giving positions
            // for -0.49 through -0.01.
            seekBar.max = ((((-1.0) - valueToShow) / 1f)).toInt()
            val listener: SeekBar.OnSeekBarChangeListener =
                OffsetSeekListenerAlt(seekValue, valueToShow)
            seekBar.setOnSeekBarChangeListener(listener)


            mDialog.setView(view)
            // Code 3 for this branch, passed with the label view and the card.
            val okListener: ValueEditListener = ValueEditListener(
                index,
                seekValue,
                mCard,
                owner,
                3
            )
            mDialog.setPositiveButton(
                owner.context.resources.getText(R.string.ok), okListener
            )
            mDialog.setNegativeButton(
                owner.context.resources.getText(R.string.cancel),
                VibrateClickListener(owner, 4)
            )

            mDialog.show()
        }
    }
}
