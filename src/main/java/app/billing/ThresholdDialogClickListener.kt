/*
 * Opens a slider dialog, after a short vibration, for one tone threshold chosen by mode and index.
 * Mode 0 works on the climb side, with the card from ctOnThresholdValue and a bound read from
 * Config.climbToneOffThresholds; any other mode uses stOnThresholdValue and sinkToneOffThresholds.
 * In both branches the bound at the same index and ±5.0 form the ends of the range, which is built
 * in hundredths and fed to a seek listener together with the value label. OK hands that label and
 * the card to ValueEditListener with a branch code, and Cancel goes to VibrateClickListener; each
 * tap inflates a fresh view and builder.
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
class ThresholdDialogClickListener : View.OnClickListener {
    val owner: ConfigAdapter
    val index: Int
    val holder: ConfigAdapter.ConfigViewHolder
    val mode: Int

    constructor(
        owner: ConfigAdapter,
        index: Int,
        holder: ConfigAdapter.ConfigViewHolder,
        mode: Int
    ) : super() {
        this.owner = owner
        this.index = index
        this.holder = holder
        this.mode = mode
    }

    override fun onClick( v: View?) {
        // Only 0 takes this climb branch; any other value, not just 1, falls to the sink branch
        // below.
        if(this.mode == 0 ) {
            val mCard: TextView = holder.ctOnThresholdValue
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
            val inflater: LayoutInflater = owner.activity.getLayoutInflater()
            mDialog.setTitle(owner.context.getResources().getText(R.string.seekbartitle))
            // Inflated with no parent since the builder attaches the view through setView.
            val view: View = inflater.inflate(R.layout.seekbaralert, null)

            val min: TextView = view.findViewById(R.id.min)
            // Gives a label such as "0.20 <": the off-threshold itself is excluded, which matches
            // the one-hundredth shift below.
            min.setText(String.format("%.2f", Config.climbToneOffThresholds[index]) + " <")
            val max: TextView = view.findViewById(R.id.max)
            max.setText("<= 5.0")

            val seekValue: TextView = view.findViewById(R.id.seekvalue)
            // Start of the range in hundredths, one step above the climb off-threshold: 0.20 gives
            // 21.
            val valueToShow = Config
                .climbToneOffThresholds[index] * 100 + 1f

            val seekBar: SeekBar = view.findViewById(R.id.seekBar)
            // Steps from that start up to 500, i.e. 5.00; with a start of 21 the max is 479,
            // giving 480 positions for 21 through 500. toInt truncates toward zero.
            seekBar.max = (((500f - valueToShow) / 1f)).toInt()
            val listener: SeekBar.OnSeekBarChangeListener =
                OffsetSeekListener(seekValue, valueToShow)
            seekBar.setOnSeekBarChangeListener(listener)

            mDialog.setView(view)
            // Handed the label view itself, not a number read now, plus code 1; the sink branch
            // passes 0 instead.
            val okListener: ValueEditListener = ValueEditListener(
                index,
                seekValue,
                mCard,
                owner,
                1
            )
            mDialog.setPositiveButton(
                owner.context.getResources().getText(R.string.ok), okListener
            )
            // Cancel is built with the same code as OK in this branch.
            mDialog.setNegativeButton(
                owner.context.getResources()
                    .getText(R.string.cancel), VibrateClickListener(
                    owner,
                    1
                )
            )

            mDialog.show()
        }else {
            val mCard: TextView = holder.stOnThresholdValue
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
            val inflater: LayoutInflater = owner.activity.getLayoutInflater()
            mDialog.setTitle(owner.context.getResources().getText(R.string.seekbartitle))
            val view: View = inflater.inflate(R.layout.seekbaralert, null)
            val min: TextView = view.findViewById(R.id.min)
            min.setText("-5.0 <=")
            val seekValue: TextView = view.findViewById(R.id.seekvalue)
            val max: TextView = view.findViewById(R.id.max)
            // Label such as "< -0.20": the sink off-threshold is the excluded upper end, while
            // -5.0 is the included lower end.
            max.setText("< " + String.format("%.2f", Config.sinkToneOffThresholds[index]))

            val valueToShow = Config
                .sinkToneOffThresholds[index] * 100

            val seekBar: SeekBar = view.findViewById(R.id.seekBar)
            // Steps from -500 up to one below valueToShow: for -20 the max is -21 + 500 = 479,
            // giving positions for -5.00 through -0.21.
            seekBar.max = ((((valueToShow - 1f) - -500f) / 1f)).toInt()
            val listener: SeekBar.OnSeekBarChangeListener =
                NegativeOffsetSeekListener(seekValue, -500f)
            seekBar.setOnSeekBarChangeListener(listener)

            mDialog.setView(view)
            val okListener: ValueEditListener = ValueEditListener(
                index,
                seekValue,
                mCard,
                owner,
                0
            )
            mDialog.setPositiveButton(
                owner.context.getResources().getText(R.string.ok), okListener
            )
            mDialog.setNegativeButton(
                owner.context.getResources()
                    .getText(R.string.cancel), VibrateClickListener(
                    owner,
                    0
                )
            )

            mDialog.show()
        }
    }
}
