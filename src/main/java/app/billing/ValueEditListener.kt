/*
 * Commits a threshold typed into an edit dialog to shared Config state and shows it in the UI at
 * once. The four branches run the same fixed sequence and differ only in the array written: parse
 * and store, rewrite the label, ask the adapter to rebind its first row, then vibrate. Storing has
 * to come first because the label text is read back from the array element. The arrays are reached
 * through the Config class, so the change is visible to any code that reads them with no further
 * call, and nothing in this listener writes it to storage.
 */
package app.billing

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.widget.TextView
import com.pellevo.Config

/**
 * On OK, parses editVal as a Float into one of four threshold arrays at index i. It then shows the
 * value with two decimals, refreshes row 0 and vibrates. Kind 0 is sink-on, 1 climb-on, 2
 * climb-off, and any other kind sink-off. thresholdTable[0] is the first preset's row, not
 * Current's, so it is left as loaded.
 */
class ValueEditListener(
    val i:Int,
    val editVal:TextView,
    val text:TextView,
    val pco:ConfigAdapter,
    val kind:Int)
    : DialogInterface.OnClickListener
{

    // The button index which is never checked, so any button this listener is set on commits the
    // value.
    override fun onClick(dialog: DialogInterface?, which: Int)
    {
        // i must be a valid index of the array the kind selects, or the assignment throws before
        // anything is shown or vibrated.
        when(kind)
        {
            0->
            {
                // The value is read with a point or, as the slider shows it in some locales, a
                // comma. Empty or non-numeric text (OK before the slider moved) returns before
                // anything is written, so the arrays, label and table stay unchanged. "NaN" and
                // "Infinity" do parse and are stored.
                Config.sinkToneOnThresholds[i]=editVal.text.toString().replace(',', '.').toFloatOrNull() ?: return
                // Formatted in the default locale: typing 1.5 shows 1.50, or 1,50 where the locale
                // uses a decimal comma. Typing 3.14159 shows 3.14, though the array keeps the full
                // Float.
                text.text=java.lang.String.format(
                    "%.2f"
                    , Config.sinkToneOnThresholds[i])
                // Only row 0 is refreshed: the thresholds edited are Current's.
                pco.notifyItemChanged(0)

                @Suppress("DEPRECATION")
                val vibrator:Vibrator

                // From API 31 the vibrator is taken from VibratorManager; below that, it comes
                // from the vibrator service.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                {
                    val vibratorManager:VibratorManager=
                        pco.context
                            .getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                    vibrator = vibratorManager.defaultVibrator
                }
                else
                {
                    vibrator = pco.context
                        .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                }

                // One 100 ms pulse at amplitude 50 of 255; before API 26 only the duration can be
                // passed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(
                        VibrationEffect.createOneShot(
                            100,
                            50
                        )
                    )
                } else
                {
                    vibrator.vibrate(100)
                }
            }
            1->
            {
                // Climb-on follows kind 0's steps; a failed parse returns before the label, the
                // row or the vibration change.
                Config.climbToneOnThresholds[i]=editVal.text.toString().replace(',', '.').toFloatOrNull() ?: return
                text.text=java.lang.String.format(
                    "%.2f"
                    , Config.climbToneOnThresholds[i])
                pco.notifyItemChanged(0)

                @Suppress("DEPRECATION")
                val vibrator:Vibrator

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                {
                    val vibratorManager:VibratorManager=
                        pco.context
                            .getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                    vibrator = vibratorManager.defaultVibrator
                }
                else
                {
                    vibrator = pco.context
                        .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(
                        VibrationEffect.createOneShot(
                            100,
                            50
                        )
                    )
                } else
                {
                    vibrator.vibrate(100)
                }
            }
            2->
            {
                // Climb-off follows the same steps, with the same early return on unparsable text.
                Config.climbToneOffThresholds[i]=editVal.text.toString().replace(',', '.').toFloatOrNull() ?: return
                text.text=java.lang.String.format(
                    "%.2f"
                    , Config.climbToneOffThresholds[i])
                pco.notifyItemChanged(0)

                @Suppress("DEPRECATION")
                val vibrator:Vibrator

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                {
                    val vibratorManager:VibratorManager=
                        pco.context
                            .getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                    vibrator = vibratorManager.defaultVibrator
                }
                else
                {
                    vibrator = pco.context
                        .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(
                        VibrationEffect.createOneShot(
                            100,
                            50
                        )
                    )
                } else
                {
                    vibrator.vibrate(100)
                }
            }
            else->
            {
                Config.sinkToneOffThresholds[i]=editVal.text.toString().replace(',', '.').toFloatOrNull() ?: return
                text.text=java.lang.String.format(
                    "%.2f"
                    , Config.sinkToneOffThresholds[i])
                // Every kind outside 0..2 lands here and writes sink-off.
                pco.notifyItemChanged(0)

                @Suppress("DEPRECATION")
                val vibrator:Vibrator

                // The service is looked up on every press; nothing is cached between clicks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                {
                    val vibratorManager:VibratorManager=
                        pco.context
                            .getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                    vibrator = vibratorManager.defaultVibrator
                }
                else
                {
                    vibrator = pco.context
                        .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(
                        VibrationEffect.createOneShot(
                            100,
                            50
                        )
                    )
                } else
                {
                    // Below API 26 the pulse runs at the device's default strength.
                    vibrator.vibrate(100)
                }
            }
        }
    }
}
