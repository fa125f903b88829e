/*
 * Handles a dialog button press that removes one tone entry. It deletes the .txt file named by
 * Config.toneChoices at pos from the app's private files directory, adds pos to the adapter's
 * selectedPositions, hides the card view and then vibrates briefly.
 */
package app.billing

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.View
import android.widget.LinearLayout
import com.pellevo.Config
import java.io.File

class DeleteFileListener(
    val pco: ConfigAdapter,
    val pos:Int,
    val card:LinearLayout) : DialogInterface.OnClickListener
{
    @Suppress("DEPRECATION")
    override fun onClick(dialog: DialogInterface?, which: Int)
    {
        val dir:String= pco.context.filesDir.path
        var fil:File =
            File("$dir/${Config.toneChoices[pos]}.txt")
        // The Boolean result of delete is ignored, so pos is still recorded and the card still
        // hidden when the file was already gone.
        fil.delete()
        pco.selectedPositions.add(pos)
        card.visibility=View.GONE

        @Suppress("DEPRECATION")
        val vibrator:Vibrator

        // API 31 and later reach the default vibrator through VibratorManager; earlier releases
        // use the vibrator service directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            val vibratorManager: VibratorManager =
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
        } else {
            vibrator.vibrate(100)
        }
    }
}
