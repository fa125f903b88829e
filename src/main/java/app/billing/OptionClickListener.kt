/*
 * Dispatches a view click on the kind fixed at construction. Kind 0 builds and shows a dialog of
 * four timbre radio buttons, and kind 1 hands over to the Config screen's exit. Any other kind
 * vibrates, sets OneService.running and then either opens Config or shows a purchases guide
 * dialog. Nothing here applies a chosen timbre; that is left to the dialog's button listeners.
 */
package app.billing

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import com.pellevo.Config
import com.pellevo.MainActivity
import com.pellevo.OneService
import com.pellevo.R

class OptionClickListener(owner: Activity, val kind:Int) : View.OnClickListener {
    /**
     * Held as Any, so each branch casts it back: kinds 0 and 1 require a Config and every other
     * kind a MainActivity, otherwise the cast throws ClassCastException.
     */
    val owner: Any = owner

    override fun onClick(v: View?) {
        when(kind)
        {
            0->
            {
                val pco:Config= owner as Config
                val builder:AlertDialog.Builder=
                    AlertDialog.Builder(
                        pco
                    )
                val inflater: LayoutInflater=pco.layoutInflater
                builder.setTitle(pco.resources.getText(R.string.titleTone1Cycle))
                val dialogLayout:View=inflater.inflate(R.layout.tone1cyclechanger,null)
                val sine:RadioButton=dialogLayout.findViewById(R.id.radioButton0)
                val square: RadioButton =
                    dialogLayout.findViewById(R.id.radioButton1)
                val modulatedSquare: RadioButton =
                    dialogLayout.findViewById(R.id.radioButton2)
                val hybrid: RadioButton =
                    dialogLayout.findViewById(R.id.radioButton3)
                // Pre-checks the button that matches the current timbreType; a value outside 0..3
                // leaves all four unchecked.
                when(OneService.timbreType)
                {
                    0->sine.isChecked=true
                    1->square.isChecked=true
                    2->modulatedSquare.isChecked=true
                    3->hybrid.isChecked=true
                }
                builder.setView(dialogLayout)

                // The buttons themselves are passed on rather than a chosen index, and no
                // selection is taken from them here.
                builder.setPositiveButton(pco.resources.getText(R.string.ok),
                    TimbreTypeListener(
                        sine,
                        square,
                        modulatedSquare,
                        hybrid,
                        pco
                    )
                )
                builder.setNegativeButton(pco.resources.getText(R.string.cancel),
                    DialogButtonListener.closeInstance)
                builder.show()
            }
            1->
            {
                val pco:Config= owner as Config
                pco.exitWithVibration()
            }
            else->
            {
                val pco:MainActivity= owner as MainActivity
                // Vibrate the phone for 100 milliseconds
                val vibrator:Vibrator

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                {
                    val vibratorManager: VibratorManager=
                        pco.applicationContext
                            .getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                    vibrator = vibratorManager.defaultVibrator
                }
                else
                {
                    vibrator = pco.applicationContext
                        .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                }

                // One 100 ms pulse at amplitude 50 on the 1..255 scale; before API 26 only the
                // duration can be set.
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
                // Set before the branch below, so the flag is true on both the Config path and the
                // guide-dialog path.
                OneService.running = true
                // When flagPending is set, Config opens at once and no guide dialog is built.
                if(pco.flagPending)
                {
                    pco.openConfig()
                }
                else
                {
                    // The builder is kept on pco; the image's ActionClickListener(pco, 1)
                    // handles the next step.
                    pco.billingDialog=AlertDialog.Builder(pco)
                    val inflater: LayoutInflater =pco.layoutInflater
                    val dialogLayout: View =inflater.inflate(R.layout.purchagsesguide,null)
                    val enableRecord:ImageView=dialogLayout.findViewById(R.id.agreepurchases)
                    pco.billingDialog.setView(dialogLayout)
                    enableRecord.setOnClickListener(ActionClickListener(pco, 1))
                    // A cancel by back press or outside touch goes to the shared
                    // CancelListener.instance.
                    pco.billingDialog.setOnCancelListener(CancelListener.instance)
                    // show() returns the dialog, which is kept in guideDialog while billingDialog
                    // holds the builder; each click here replaces both.
                    pco.guideDialog = pco.billingDialog.show()
                }
            }
        }
    }
}
