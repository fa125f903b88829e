/*
 * Gives one short vibration when a dialog button is pressed. All five branches of the kind switch
 * run the same code, including the else for values outside 0..3, so kind does not change what
 * happens and any Int is accepted. Only the adapter's context is used, to reach the vibrator. No
 * adapter data is read or changed, and the dialog and button index are ignored.
 */
package app.billing

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

class VibrateClickListener(
    val pco: ConfigAdapter,
    val kind:Int) : DialogInterface.OnClickListener
{

    // The suppression covers the vibrator service constant and vibrate(long), both deprecated but
    // still used here for older releases.
    @Suppress("DEPRECATION")
    override fun onClick(dialog: DialogInterface?, which: Int)
    {
        when(kind)
        {
            0->
            {
                val vibrator:Vibrator

                // API 31 and later take the default vibrator from VibratorManager; earlier
                // releases ask for the vibrator service directly.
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

                // A single 100 ms pulse at amplitude 50, on the 1..255 scale that createOneShot
                // accepts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(
                        VibrationEffect.createOneShot(
                            100,
                            50
                        )
                    )
                } else
                {
                    // Before API 26 no amplitude can be given, so the 100 ms pulse runs at the
                    // device's default strength.
                    vibrator.vibrate(100)
                }
            }
            // Same as kind 0: one 100 ms pulse and nothing else.
            1->
            {
                val vibrator:Vibrator

                // The vibrator is looked up again on every press; no instance is kept between
                // clicks.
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
            // Kind 2 also produces only the shared pulse.
            2->
            {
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
            // Kind 3, the last named case, behaves the same way as well.
            3->
            {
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
                // Values other than 0..3, negatives included, reach this branch and vibrate the
                // same way.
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

                // Amplitude 50 is about a fifth of the maximum 255, so the pulse is lighter than
                // full strength.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(
                        VibrationEffect.createOneShot(
                            100,
                            50
                        )
                    )
                } else
                {
                    // The legacy call takes only the duration in milliseconds.
                    vibrator.vibrate(100)
                }
            }
        }
    }
}
