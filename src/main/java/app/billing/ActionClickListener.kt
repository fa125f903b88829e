/*
 * Either shuts the app down or starts a purchase, depending on the action code the listener was
 * built with. Action 0 vibrates briefly, clears pending print handler callbacks, stops OneService
 * and finishes the activity. Any other value launches billing for the first SKU in the activity's
 * list, and clears OneService's purchase flag if the launch fails.
 */
package app.billing

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.View
import com.android.billingclient.api.BillingFlowParams
import com.pellevo.MainActivity
import com.pellevo.OneService

class ActionClickListener(val activity: MainActivity, val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {

            0 -> {
                val a = activity

                val context = a.applicationContext
                // Android S and later reach the vibrator through VibratorManager, while older
                // releases use the vibrator service directly.
                val vibrator: Vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
                } else {
                    context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Vibrates for 100 ms at amplitude 50 of 255; below API O only a duration can
                    // be given.
                    vibrator.vibrate(VibrationEffect.createOneShot(100L, 50))
                } else {
                    vibrator.vibrate(100L)
                }

                MainActivity.printHandler.removeCallbacksAndMessages(null)

                a.stopService(Intent(a, OneService::class.java))

                a.finish()
            }

            else -> {
                val activity = this.activity

                // skuDetailsList must hold at least one entry, because get(0) throws on an empty
                // list.
                val details = activity.skuDetailsList.get(0)
                val flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(details)
                    .build()

                val billingResult = activity.billingClient.launchBillingFlow(activity, flowParams)

                // The billing flow could not be started, so no purchase is under way.
                if (billingResult.responseCode != 0) {
                    OneService.purchaseInProgress = false
                }
            }
        }
    }
}
