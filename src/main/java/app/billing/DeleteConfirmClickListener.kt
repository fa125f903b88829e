/*
 * Shows a yes/no dialog, after a short vibration, when a row's button is tapped. The row position
 * and its card view are captured at tap time and handed to DeleteFileListener for the OK button,
 * while Cancel gets a VibrateClickListener with code 3; the dialog's message comes from the
 * deleteQ string.
 */
package app.billing

import android.app.AlertDialog
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.View
import com.pellevo.R

/**
 * Bound to one adapter and one row holder at construction; both stay fixed for the listener's
 * life.
 */
class DeleteConfirmClickListener : View.OnClickListener {
	val owner : ConfigAdapter
	val holder: ConfigAdapter.ConfigViewHolder
	
	constructor(owner: ConfigAdapter,
                 holder: ConfigAdapter.ConfigViewHolder) : super() {
		 this.owner = owner
		 this.holder = holder
	}

    override fun onClick( v : View? ) {
        // The value from holder.adapterPosition is read once, when the button is tapped, and passed
        // on. The dialog does not read it again.
        val pos = holder.adapterPosition
        val mCard = holder.cardAll
        val context = owner.context
        run {
            // Pick the vibrator service for the API level
            val mVib: Vibrator
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // v31+
                val vibratorManager  = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                mVib = vibratorManager.defaultVibrator
            } else {
                @Suppress("DEPRECATION")
                mVib = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }
            // Output
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 100 ms at amplitude 50 on the 1 to 255 scale; below API 26 only the duration can
                // be set.
                mVib.vibrate(VibrationEffect.createOneShot(100, 50))
            } else {
                @Suppress("DEPRECATION")
                mVib.vibrate(100)
            }
        }
        // Built on owner.activity because a dialog needs an activity window; the strings still
        // come from owner.context.
        val mDialog = AlertDialog.Builder(owner.activity)
        mDialog.setMessage(owner.context.resources.getText(R.string.deleteQ))
        val okListener = DeleteFileListener(owner, pos, mCard)
        mDialog.setPositiveButton(owner.context.resources.getText(R.string.ok), okListener)
        mDialog.setNegativeButton(owner.context.resources.getText(R.string.cancel), VibrateClickListener(owner, 3))

        mDialog.show()
    }
}
