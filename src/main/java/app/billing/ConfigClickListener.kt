/*
 * Handles clicks on the Config screen in one of two ways, chosen by the mode given when the
 * listener is created. In mode 0 it copies the first entry of each of Config's threshold and tone
 * collections into OneService. It then reads those values back through OneService's getters and
 * writes them to Current.txt in the app's files folder. Finally it clears the service's running
 * flag and finishes the screen. In every other mode it opens a dialog for typing one new tone
 * entry. Both paths start with a short vibration.
 */
package app.billing

import android.app.AlertDialog
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.View
import android.widget.EditText
import com.pellevo.Config
import com.pellevo.OneService
import com.pellevo.R
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.util.Locale

/**
 * The config instance supplies the context, resources, inflater and finish call, while the tone
 * data comes from Config's static collections. The mode is fixed for the lifetime of the listener,
 * so one button gets one behaviour.
 */
class ConfigClickListener(val config: Config, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only 0 takes the apply-and-save path; any other value, negative ones included, falls
        // through to the dialog.
        when (mode) {
            0 -> {
                // Erste Werte der Listen übernehmen, in Current.txt speichern und beenden
                vibrate()
                // Each setting takes entry 0 of its Config collection, converted to Float. An
                // empty collection makes this indexing throw before the file is opened, so nothing
                // is written and the screen stays open.
                OneService.climbToneOnThreshold = Config.climbToneOnThresholds[0].toFloat()
                OneService.climbToneOffThreshold = Config.climbToneOffThresholds[0].toFloat()
                OneService.sinkToneOnThreshold = Config.sinkToneOnThresholds[0].toFloat()
                OneService.sinkToneOffThreshold = Config.sinkToneOffThresholds[0].toFloat()
                OneService.tone1Value1 = Config.tone1Value1[0].toFloat()
                OneService.tone2Value1 = Config.tone2Value1[0].toFloat()
                OneService.tone3Value1 = Config.tone3Value1[0].toFloat()
                OneService.tone4Value1 = Config.tone4Value1[0].toFloat()
                OneService.tone5Value1 = Config.tone5Value1[0].toFloat()
                OneService.tone6Value1 = Config.tone6Value1[0].toFloat()
                OneService.tone7Value1 = Config.tone7Value1[0].toFloat()
                OneService.tone8Value1 = Config.tone8Value1[0].toFloat()
                OneService.tone9Value1 = Config.tone9Value1[0].toFloat()
                OneService.tone10Value1 = Config.tone10Value1[0].toFloat()
                OneService.tone11Value1 = Config.tone11Value1[0].toFloat()
                OneService.tone12Value1 = Config.tone12Value1[0].toFloat()
                OneService.tone1Value2 = Config.tone1Value2[0].toFloat()
                OneService.tone2Value2 = Config.tone2Value2[0].toFloat()
                OneService.tone3Value2 = Config.tone3Value2[0].toFloat()
                OneService.tone4Value2 = Config.tone4Value2[0].toFloat()
                OneService.tone5Value2 = Config.tone5Value2[0].toFloat()
                OneService.tone6Value2 = Config.tone6Value2[0].toFloat()
                // From here on the values are passed through setter calls rather than property
                // assignment. The file below reads every value back through getters, so it records
                // whatever OneService holds after these calls.
                OneService.setTone7Value2(Config.tone7Value2[0].toFloat())
                OneService.setTone8Value2(Config.tone8Value2[0].toFloat())
                OneService.setTone9Value2(Config.tone9Value2[0].toFloat())
                OneService.setTone10Value2(Config.tone10Value2[0].toFloat())
                OneService.setTone11Value2(Config.tone11Value2[0].toFloat())
                OneService.setTone12Value2(Config.tone12Value2[0].toFloat())
                OneService.setTone1Value3(Config.tone1Value3[0].toFloat())
                OneService.setTone2Value3(Config.tone2Value3[0].toFloat())
                OneService.setTone3Value3(Config.tone3Value3[0].toFloat())
                OneService.setTone4Value3(Config.tone4Value3[0].toFloat())
                OneService.setTone5Value3(Config.tone5Value3[0].toFloat())
                OneService.setTone6Value3(Config.tone6Value3[0].toFloat())
                OneService.setTone7Value3(Config.tone7Value3[0].toFloat())
                OneService.setTone8Value3(Config.tone8Value3[0].toFloat())
                OneService.setTone9Value3(Config.tone9Value3[0].toFloat())
                OneService.setTone10Value3(Config.tone10Value3[0].toFloat())
                OneService.setTone11Value3(Config.tone11Value3[0].toFloat())
                OneService.setTone12Value3(Config.tone12Value3[0].toFloat())
                OneService.setTone1Value4(Config.tone1Value4[0].toFloat())
                OneService.setTone2Value4(Config.tone2Value4[0].toFloat())
                OneService.setTone3Value4(Config.tone3Value4[0].toFloat())
                OneService.setTone4Value4(Config.tone4Value4[0].toFloat())
                OneService.setTone5Value4(Config.tone5Value4[0].toFloat())
                OneService.setTone6Value4(Config.tone6Value4[0].toFloat())
                OneService.setTone7Value4(Config.tone7Value4[0].toFloat())
                OneService.setTone8Value4(Config.tone8Value4[0].toFloat())
                OneService.setTone9Value4(Config.tone9Value4[0].toFloat())
                OneService.setTone10Value4(Config.tone10Value4[0].toFloat())
                OneService.setTone11Value4(Config.tone11Value4[0].toFloat())
                OneService.setTone12Value4(Config.tone12Value4[0].toFloat())


                // Current.txt lives in the app's private files directory, taken from the
                // application context rather than from the screen.
                val mainFolder = File(config.applicationContext.filesDir.path)
                val chartCurrentFile = File(mainFolder, "Current.txt")
                // Passing false to FileWriter truncates any earlier Current.txt, so each save
                // replaces the whole file. The writer is opened outside the try, so a failure to
                // open it leaves onClick before the service is stopped or the screen finished.
                var chartCurrentWriter = BufferedWriter(FileWriter(chartCurrentFile, false))

                try {
                    // Locale.ROOT keeps a decimal point even on devices that use a comma. For
                    // example, 0.3f is written as "ClimbToneOnThreshold=0.30".
                    var line = String.format(Locale.ROOT, "%.2f", OneService.getClimbToneOnThreshold())
                    var line2 = String.format(Locale.ROOT, "%.2f", OneService.getClimbToneOffThreshold())
                    var line3 = String.format(Locale.ROOT, "%.2f", OneService.getSinkToneOnThreshold())
                    var line4 = String.format(Locale.ROOT, "%.2f", OneService.getSinkToneOffThreshold())
                    chartCurrentWriter.write("ClimbToneOnThreshold=" + line + "\n")
                    chartCurrentWriter.write("ClimbToneOffThreshold=" + line2 + "\n")
                    chartCurrentWriter.write("SinkToneOnThreshold=" + line3 + "\n")
                    chartCurrentWriter.write("SinkToneOffThreshold=" + line4 + "\n")

                    // Each tone line reads "tone=v1,v2,v3,v4". The first value has two decimals
                    // and the others one, with a decimal point in every locale, since the comma
                    // separates the values. So 1.5f, 400f, 200f, 50f becomes
                    // "tone=1.50,400.0,200.0,50.0". The rows are written in order tone1 to tone12,
                    // so row position identifies the tone.
                    line = String.format(Locale.ROOT, "%.2f", OneService.getTone1Value1())
                    line2 = String.format(Locale.ROOT, "%.1f", OneService.getTone1Value2())
                    line3 = String.format(Locale.ROOT, "%.1f", OneService.getTone1Value3())
                    line4 = String.format(Locale.ROOT, "%.1f", OneService.getTone1Value4())
                    chartCurrentWriter.write("tone=" + line + "," + line2 + "," + line3 + "," + line4 + "\n")

                    line = String.format(Locale.ROOT, "%.2f", OneService.getTone2Value1())
                    line2 = String.format(Locale.ROOT, "%.1f", OneService.getTone2Value2())
                    line3 = String.format(Locale.ROOT, "%.1f", OneService.getTone2Value3())
                    line4 = String.format(Locale.ROOT, "%.1f", OneService.getTone2Value4())
                    chartCurrentWriter.write("tone=" + line + "," + line2 + "," + line3 + "," + line4 + "\n")

                    line = String.format(Locale.ROOT, "%.2f", OneService.getTone3Value1())
                    line2 = String.format(Locale.ROOT, "%.1f", OneService.getTone3Value2())
                    line3 = String.format(Locale.ROOT, "%.1f", OneService.getTone3Value3())
                    line4 = String.format(Locale.ROOT, "%.1f", OneService.getTone3Value4())
                    chartCurrentWriter.write("tone=" + line + "," + line2 + "," + line3 + "," + line4 + "\n")

                    line = String.format(Locale.ROOT, "%.2f", OneService.getTone4Value1())
                    line2 = String.format(Locale.ROOT, "%.1f", OneService.getTone4Value2())
                    line3 = String.format(Locale.ROOT, "%.1f", OneService.getTone4Value3())
                    line4 = String.format(Locale.ROOT, "%.1f", OneService.getTone4Value4())
                    chartCurrentWriter.write("tone=" + line + "," + line2 + "," + line3 + "," + line4 + "\n")

                    line = String.format(Locale.ROOT, "%.2f", OneService.getTone5Value1())
                    line2 = String.format(Locale.ROOT, "%.1f", OneService.getTone5Value2())
                    line3 = String.format(Locale.ROOT, "%.1f", OneService.getTone5Value3())
                    line4 = String.format(Locale.ROOT, "%.1f", OneService.getTone5Value4())
                    chartCurrentWriter.write("tone=" + line + "," + line2 + "," + line3 + "," + line4 + "\n")

                    line = String.format(Locale.ROOT, "%.2f", OneService.getTone6Value1())
                    line2 = String.format(Locale.ROOT, "%.1f", OneService.getTone6Value2())
                    line3 = String.format(Locale.ROOT, "%.1f", OneService.getTone6Value3())
                    line4 = String.format(Locale.ROOT, "%.1f", OneService.getTone6Value4())
                    chartCurrentWriter.write("tone=" + line + "," + line2 + "," + line3 + "," + line4 + "\n")

                    line = String.format(Locale.ROOT, "%.2f", OneService.getTone7Value1())
                    line2 = String.format(Locale.ROOT, "%.1f", OneService.getTone7Value2())
                    line3 = String.format(Locale.ROOT, "%.1f", OneService.getTone7Value3())
                    line4 = String.format(Locale.ROOT, "%.1f", OneService.getTone7Value4())
                    chartCurrentWriter.write("tone=" + line + "," + line2 + "," + line3 + "," + line4 + "\n")

                    line = String.format(Locale.ROOT, "%.2f", OneService.getTone8Value1())
                    line2 = String.format(Locale.ROOT, "%.1f", OneService.getTone8Value2())
                    line3 = String.format(Locale.ROOT, "%.1f", OneService.getTone8Value3())
                    line4 = String.format(Locale.ROOT, "%.1f", OneService.getTone8Value4())
                    chartCurrentWriter.write("tone=" + line + "," + line2 + "," + line3 + "," + line4 + "\n")

                    line = String.format(Locale.ROOT, "%.2f", OneService.getTone9Value1())
                    line2 = String.format(Locale.ROOT, "%.1f", OneService.getTone9Value2())
                    line3 = String.format(Locale.ROOT, "%.1f", OneService.getTone9Value3())
                    line4 = String.format(Locale.ROOT, "%.1f", OneService.getTone9Value4())
                    chartCurrentWriter.write("tone=" + line + "," + line2 + "," + line3 + "," + line4 + "\n")

                    line = String.format(Locale.ROOT, "%.2f", OneService.getTone10Value1())
                    line2 = String.format(Locale.ROOT, "%.1f", OneService.getTone10Value2())
                    line3 = String.format(Locale.ROOT, "%.1f", OneService.getTone10Value3())
                    line4 = String.format(Locale.ROOT, "%.1f", OneService.getTone10Value4())
                    chartCurrentWriter.write("tone=" + line + "," + line2 + "," + line3 + "," + line4 + "\n")

                    line = String.format(Locale.ROOT, "%.2f", OneService.getTone11Value1())
                    line2 = String.format(Locale.ROOT, "%.1f", OneService.getTone11Value2())
                    line3 = String.format(Locale.ROOT, "%.1f", OneService.getTone11Value3())
                    line4 = String.format(Locale.ROOT, "%.1f", OneService.getTone11Value4())
                    chartCurrentWriter.write("tone=" + line + "," + line2 + "," + line3 + "," + line4 + "\n")

                    line = String.format(Locale.ROOT, "%.2f", OneService.getTone12Value1())
                    line2 = String.format(Locale.ROOT, "%.1f", OneService.getTone12Value2())
                    line3 = String.format(Locale.ROOT, "%.1f", OneService.getTone12Value3())
                    line4 = String.format(Locale.ROOT, "%.1f", OneService.getTone12Value4())
                    // The twelfth row is written without a trailing newline, so the file ends
                    // directly after its last value.
                    chartCurrentWriter.write("tone=" + line + "," + line2 + "," + line3 + "," + line4)

                    // flushen und schliessen vom BufferedWriter
                    chartCurrentWriter.flush()
                    // Any exception during writing is dropped without a message. The service is
                    // still stopped and the screen still finished below, even if the file was left
                    // partial. The handle is closed either way.
                    chartCurrentWriter.close()
                } catch (e: Exception) {
                    // This close runs only when writing failed. Its own exception is swallowed so
                    // that the steps below still run.
                    try {
                        chartCurrentWriter.close()
                    } catch (closeError: Exception) {
                    }
                }


                // This runs only after the file has been written or the write has failed, so the
                // flag is cleared in both cases.
                OneService.setRunning(false)
                // Finishing the screen ends the mode-0 path. No dialog or further UI follows it.
                config.finish()
            }
            else -> {
                // Every mode other than 0 leads here.
                showAddToneDialog(v)
            }
        }
    }
    /**
     * Shows an input dialog with a single text field. The OK button passes that field to
     * CustomerInputListener, and Cancel uses the shared DialogButtonListener.ignoreInstance.
     */
    private fun showAddToneDialog(v: View?) {
        // The vibration fires before the dialog is built, so the user gets feedback even before
        // the dialog appears.
        vibrate()
        // The screen itself is the dialog's context, and it also provides the inflater and the
        // string resources used below.
        val builder = AlertDialog.Builder(config)
        val inflater = config.layoutInflater
        builder.setTitle(config.resources.getText(R.string.preferenceinput))
        // The layout is inflated with a null parent, so layout parameters on its root element are
        // not applied. The dialog places the view through setView instead.
        val cView = inflater.inflate(R.layout.configaddnewtone, null)
        val t = cView.findViewById<EditText>(R.id.toneaddeditText)
        builder.setView(cView)
        // The listener gets the EditText view itself, not its text, because nothing has been typed
        // yet when the dialog is built.
        builder.setPositiveButton(config.resources.getText(R.string.ok), CustomerInputListener(t, config))
        builder.setNegativeButton(config.resources.getText(R.string.cancel), DialogButtonListener.ignoreInstance)
        // show() returns at once, so onClick finishes while the dialog is still open. The entry is
        // handled later by the button listeners.
        builder.show()
    }

    // Kurze Vibration (100 ms) als Rückmeldung auf den Klick
    private fun vibrate() {
        // The application context is used for the system service, so it does not depend on the
        // screen still being active.
        val context = config.applicationContext
        // From API 31 the vibrator is obtained through VibratorManager.
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
        } else {
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
        // VibrationEffect exists only from API 26. The one-shot lasts 100 ms at amplitude 50, on
        // the platform scale of 1 to 255.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100L, 50))
        } else {
            // Before API 26 only the duration can be given, so the device's default strength is
            // used.
            vibrator.vibrate(100L)
        }
    }
}
