/*
 * Main screen of a vertical-speed and altitude display. onCreate loads the layout and stores its
 * views in companion statics. It then opens the billing service connection step by step, starts
 * OneService, and attaches the click and touch listeners. PrintHandler runs on the main looper and
 * reads messages whose what is 0, with an integer altitude in arg1 and a Float vario in obj. It
 * writes both values as text and turns the vario into needle rotations and lift or sink image
 * visibilities. PrintHandler reads the companion views directly, so it needs onCreate to have
 * assigned them first; otherwise the lateinit access throws.
 */
package com.pellevo

import billing.ResponseResults
import billingcore.BillingServiceConnection
import billingcore.PurchasesQueryListener
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.billing.ActionClickListener
import app.billing.BillingConnectionListener
import app.billing.OptionClickListener
import app.billing.PurchaseHandler
import app.billing.TouchTracker
import logging.BillingLogger
import billingsupport.ErrorLists
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.OwnedPurchasesTask

class MainActivity : Activity() {

    /**
     * The views are kept in the companion so the nested, non-inner PrintHandler can reach them
     * without an activity reference. Each onCreate reassigns them, so they always point at the
     * views of the most recently created activity.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var varioValue: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var lineMark: ImageView
        @SuppressLint("StaticFieldLeak")
        lateinit var liftBlack: ImageView
        @SuppressLint("StaticFieldLeak")
        lateinit var liftYellow: ImageView
        @SuppressLint("StaticFieldLeak")
        lateinit var sinkBlack: ImageView
        @SuppressLint("StaticFieldLeak")
        lateinit var sinkPink: ImageView
        @SuppressLint("StaticFieldLeak")
        lateinit var lift10: ImageView
        @SuppressLint("StaticFieldLeak")
        lateinit var sink10: ImageView
        @SuppressLint("StaticFieldLeak")
        lateinit var digital5: ImageView
        @SuppressLint("StaticFieldLeak")
        lateinit var digital10: ImageView
        @JvmStatic
        lateinit var printHandler: PrintHandler
        @SuppressLint("StaticFieldLeak")
        lateinit var altValue: TextView
    }


    lateinit var powerButton: ImageView
    lateinit var configButton: ImageView
    lateinit var frameImage: FrameLayout

    /**
     * Assigned in onCreate; both onCreate and queryPurchases cast it to BillingClientImpl, so any
     * other implementation would fail those casts.
     */
    lateinit var billingClient: BillingClient
    lateinit var billingDialog: AlertDialog.Builder
    /** The purchase guide shown from billingDialog; the purchase results dismiss it. */
    @JvmField
    var guideDialog: AlertDialog? = null
    @JvmField
    var flagPending: Boolean = false

    @JvmField
    var skuDetailsList: ArrayList<SkuDetails> = ArrayList()

    @JvmField
    val openConfigKeys = listOf(
        "pellevo_config_open_v01"
    )

    /**
     * Sets OneService.running to true before starting Config; onCreate sets the same flag to false
     * at its end.
     */
    fun openConfig() {
        OneService.running = true
        val intent = Intent(this, Config::class.java)
        startActivity(intent)
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen stays on only while this activity's window is showing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setContentView(R.layout.activity_main)

        // PurchaseHandler(this) is given to the client at construction; queryPurchases builds a
        // separate PurchaseHandler for each query.
        billingClient = BillingClientImpl(true, this, PurchaseHandler(this))
        println("&&&& connectToGooglePlay start")

        // connect to Google Play billing
        val connectionListener = BillingConnectionListener(this)
        // Every outcome of the setup below ends in exactly one connectionListener.onSetupFinished
        // call with a ResponseResults value. Only the bind path defers the callback to the service
        // connection.
        val client = billingClient as BillingClientImpl
        if (client.isReady) {
            BillingLogger.info("BillingClient", "Service connection is valid. No need to re-initialize.")
            connectionListener.onSetupFinished(ResponseResults.CONNECTION_VALID)
        } else if (client.connectionState == 1) {
            BillingLogger.warn("BillingClient", "Client is already in the process of connecting to billing service.")
            connectionListener.onSetupFinished(ResponseResults.ALREADY_CONNECTING)
        } else if (client.connectionState == 3) {
            BillingLogger.warn("BillingClient", "Client was already closed and can't be reused. Please create another instance.")
            connectionListener.onSetupFinished(ResponseResults.SERVICE_DISCONNECTED)
        } else {
            // The state is set to 1 before the receiver and the bind, so a repeated setup takes
            // the ALREADY_CONNECTING branch. Each failure path below puts it back to 0.
            client.connectionState = 1
            val broadcastSetup = client.broadcastSetup
            val receiverManager = broadcastSetup.receiverManager
            val broadcastContext = broadcastSetup.context
            val filter = IntentFilter("com.android.vending.billing.PURCHASES_UPDATED")
            // The registered flag keeps the same receiver from being registered twice when setup
            // runs again after a failure.
            if (!receiverManager.registered) {
                broadcastContext.registerReceiver(receiverManager.receiverHolder.receiver, filter)
                receiverManager.registered = true
            }
            BillingLogger.info("BillingClient", "Starting in-app billing setup.")
            // The connection object holds the listener, so a successful bind reports its result
            // through it rather than here.
            client.serviceConnection = BillingServiceConnection(client, connectionListener)
            val bindIntent = Intent("com.android.vending.billing.InAppBillingService.BIND")
            bindIntent.setPackage("com.android.vending")
            // Flags 0 means no match filtering; only the first resolved service is examined.
            val services = client.context.packageManager.queryIntentServices(bindIntent, 0)
            if (services != null && !services.isEmpty()) {
                val serviceInfo = services[0].serviceInfo
                if (serviceInfo != null) {
                    val packageName = serviceInfo.packageName
                    val name = serviceInfo.name
                    // The match must come from the package the intent was limited to and must
                    // carry a class name. bindService is then given an explicit component, because
                    // since Android 5.0 the platform rejects implicit service intents for binding.
                    if ("com.android.vending" == packageName && name != null) {
                        val component = ComponentName(packageName, name)
                        val explicitIntent = Intent(bindIntent)
                        explicitIntent.component = component
                        explicitIntent.putExtra("playBillingLibraryVersion", client.libraryVersion)
                        // With BIND_AUTO_CREATE, the service is created for as long as the binding
                        // exists. A false return means the system refused the bind, so the state
                        // is reset and BILLING_UNAVAILABLE is reported.
                        if (client.context.bindService(explicitIntent, client.serviceConnection, Context.BIND_AUTO_CREATE)) {
                            BillingLogger.info("BillingClient", "Service was bonded successfully.")
                        } else {
                            BillingLogger.warn("BillingClient", "Connection to Billing service is blocked.")
                            client.connectionState = 0
                            BillingLogger.info("BillingClient", "Billing service unavailable on device.")
                            connectionListener.onSetupFinished(ResponseResults.BILLING_UNAVAILABLE)
                        }
                    } else {
                        // A resolved service from another package, or one without a class name, is
                        // treated like a missing service.
                        BillingLogger.warn("BillingClient", "The device doesn't have valid Play Store.")
                        client.connectionState = 0
                        BillingLogger.info("BillingClient", "Billing service unavailable on device.")
                        connectionListener.onSetupFinished(ResponseResults.BILLING_UNAVAILABLE)
                    }
                } else {
                    // A ResolveInfo without serviceInfo gives the same BILLING_UNAVAILABLE result.
                    client.connectionState = 0
                    BillingLogger.info("BillingClient", "Billing service unavailable on device.")
                    connectionListener.onSetupFinished(ResponseResults.BILLING_UNAVAILABLE)
                }
            } else {
                // A null or empty service list means nothing on the device answers the bind
                // action.
                client.connectionState = 0
                BillingLogger.info("BillingClient", "Billing service unavailable on device.")
                connectionListener.onSetupFinished(ResponseResults.BILLING_UNAVAILABLE)
            }
        }

        // Only the builder is created here; dialogs are built from it later.
        billingDialog = AlertDialog.Builder(this)

        // Replaces any handler left in the static field by an earlier activity instance.
        printHandler = PrintHandler()
        powerButton = findViewById(R.id.power_button)
        configButton = findViewById(R.id.config)

        altValue = findViewById(R.id.altvalue)
        varioValue = findViewById(R.id.variovalue)
        lineMark = findViewById(R.id.line_mark)
        liftBlack = findViewById(R.id.lift_black)
        liftYellow = findViewById(R.id.lift_yellow)
        sinkBlack = findViewById(R.id.sink_black)
        sinkPink = findViewById(R.id.sink_pink)
        lift10 = findViewById(R.id.lift10)
        sink10 = findViewById(R.id.sink10)
        digital5 = findViewById(R.id.digital_mark5)
        digital10 = findViewById(R.id.digital_mark10)
        // The second-turn marks start hidden. PrintHandler shows them only while the angle is
        // between 150 and 300 degrees either way.
        lift10.visibility = View.GONE
        sink10.visibility = View.GONE
        digital10.visibility = View.GONE
        frameImage = findViewById(R.id.frame_image)

        // avvio del servizio
        // start form android o++
        val intent = Intent(this, OneService::class.java)
        // From API 26, background starts are restricted, so the foreground variant is used through
        // the application context. The platform then expects the service to call startForeground
        // within a short time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            this.applicationContext.startForegroundService(intent)
        else
            this.startService(intent)

        powerButton.setOnClickListener(ActionClickListener(this, 0))
        configButton.setOnClickListener(OptionClickListener(this, 2))
        lineMark.setOnTouchListener(TouchTracker(this))
        // Cleared after the service start request; openConfig sets it back to true.
        OneService.running = false
    }

    /**
     * Reports owned "inapp" purchases to a new PurchaseHandler. A client that is not ready gets
     * SERVICE_DISCONNECTED and an empty list without any query.
     */
    fun queryPurchases() {
        val purchaseHandler = PurchaseHandler(this)
        val client = billingClient as BillingClientImpl
        if (!client.isReady) {
            purchaseHandler.checkOwnedProducts(ResponseResults.SERVICE_DISCONNECTED, ErrorLists.EMPTY)
            return
        }
        if (TextUtils.isEmpty("inapp")) {
            BillingLogger.warn(
                "BillingClient",
                "Please provide a valid product type."
            )
            purchaseHandler.checkOwnedProducts(ResponseResults.INVALID_PRODUCT_TYPE, ErrorLists.EMPTY)
        } else {
            // Runs OwnedPurchasesTask on client.handler with the value 30000L and a
            // PurchasesQueryListener that wraps the same handler, so both outcomes reach one
            // PurchaseHandler.
            val future = client.runWithTimeout(
                OwnedPurchasesTask(
                    client,
                    "inapp",
                    purchaseHandler
                ),
                30000L,
                PurchasesQueryListener(purchaseHandler),
                client.handler
            )
            // A null result means the query was not scheduled, so the response from
            // client.notStartedResult() is reported instead with an empty list.
            if (future == null) {
                purchaseHandler.checkOwnedProducts(client.notStartedResult(), ErrorLists.EMPTY)
            }
        }
    }
    /**
     * Bound to the main looper, so handleMessage and its view changes run on the UI thread
     * whichever thread sends the message.
     */
    class PrintHandler : Handler(Looper.getMainLooper()) {
        @SuppressLint("SetTextI18n")
        override fun handleMessage(msg: Message) {

            super.handleMessage(msg)
            // The scale turns vario into degrees at 30 per unit. 150 degrees (vario 5) ends the
            // first band and 300 degrees (vario 10) ends the second.
            val fixedScale = 30.0000f
            val fixedLimit1 = 150f
            val fixedLimit2 = 300f
           // Only what 0 is handled; any other message is ignored after the superclass call.
           when (msg.what) {
               0 -> {
                   //manage alt
                   if (OneService.touchTest) {
                       // While OneService.touchTest is true, the placeholder text replaces
                       // the altitude carried in arg1.
                       altValue.text = "Test"
                   } else {
                       // arg1 is shown as a bare integer with no unit or padding.
                       val alt = (msg.arg1).toString()
                       altValue.text = alt
                   }

                   // obj must be a non-null Float; any other value makes the cast throw before the
                   // vario text changes.
                   val vario = msg.obj as Float
                   // Uses the default locale with one decimal, for example 2.47f becomes "2.5" in
                   // a locale that uses a dot.
                   val strVario = "%.1f".format(vario)
                   varioValue.text = strVario

                   //convert value (weak) to angle for mark image
                   val increment = vario * fixedScale
                   var rotateAngle: Float
                   when {
                       // Exactly zero is not greater than 0, so it takes the sink branch with
                       // angle 0.
                       increment > 0 -> {
                           rotateAngle = increment
                           // The first lift band, 0 < angle <= 150, shows the lift pair and
                           // digital5 and hides every sink image and the second-turn marks.
                           if (rotateAngle <= fixedLimit1) {
                               //activate lift yellow and black
                               if (sinkPink.visibility != View.GONE) sinkPink.visibility = View.GONE //deactivate
                               if (sinkBlack.visibility != View.GONE) sinkBlack.visibility = View.GONE //deactivate
                               if (sink10.visibility != View.GONE) sink10.visibility = View.GONE //deactivate
                               if (lift10.visibility != View.GONE) lift10.visibility = View.GONE //deactivate
                               if (digital10.visibility != View.GONE) digital10.visibility = View.GONE //deactivate
                               if (liftYellow.visibility == View.GONE) liftYellow.visibility = View.VISIBLE
                               if (liftBlack.visibility == View.GONE) liftBlack.visibility = View.VISIBLE
                               if (digital5.visibility == View.GONE) digital5.visibility = View.VISIBLE
                               //mark
                               liftYellow.rotation = rotateAngle
                               lineMark.rotation = rotateAngle
                           } else if ((rotateAngle > fixedLimit1) && (rotateAngle <= fixedLimit2)) {
                               //activate lift10
                               if (sinkPink.visibility != View.GONE) sinkPink.visibility = View.GONE //deactivate
                               if (sinkBlack.visibility != View.GONE) sinkBlack.visibility = View.GONE //deactivate
                               if (sink10.visibility != View.GONE) sink10.visibility = View.GONE //deactivate
                               if (lift10.visibility == View.GONE) lift10.visibility = View.VISIBLE
                               if (digital10.visibility == View.GONE) digital10.visibility = View.VISIBLE
                               if (liftYellow.visibility == View.GONE) liftYellow.visibility = View.VISIBLE
                               if (liftBlack.visibility == View.GONE) liftBlack.visibility = View.VISIBLE
                               if (digital5.visibility != View.GONE) digital5.visibility = View.GONE //deactivate
                               //mark
                               rotateAngle -= fixedLimit1 // translate
                               liftYellow.rotation = rotateAngle
                               lineMark.rotation = rotateAngle
                           } else {
                               // here up too
                               rotateAngle = fixedLimit1
                               liftYellow.rotation = rotateAngle
                               lineMark.rotation = rotateAngle
                           }
                       }
                       else -> {
                           // NaN also lands here: it fails every comparison and falls through to
                           // the final clamp of -150.
                           rotateAngle = increment
                           // The range is inclusive at both ends, so vario values from 0 down to
                           // -5 use the pink and black sink pair with the plain angle.
                           if (rotateAngle in -fixedLimit1..0f) {
                               //activate sink pink and black
                               if (liftYellow.visibility != View.GONE) liftYellow.visibility = View.GONE //deactivate
                               if (liftBlack.visibility != View.GONE) liftBlack.visibility = View.GONE //deactivate
                               if (sink10.visibility != View.GONE) sink10.visibility = View.GONE //deactivate
                               if (lift10.visibility != View.GONE) lift10.visibility = View.GONE //deactivate
                               if (digital10.visibility != View.GONE) digital10.visibility = View.GONE //deactivate
                               if (sinkPink.visibility == View.GONE) sinkPink.visibility = View.VISIBLE
                               if (sinkBlack.visibility == View.GONE) sinkBlack.visibility = View.VISIBLE
                               if (digital5.visibility == View.GONE) digital5.visibility = View.VISIBLE
                               //mark
                               sinkPink.rotation = rotateAngle
                               lineMark.rotation = rotateAngle
                           } else if ((rotateAngle < -fixedLimit1) && (rotateAngle >= -fixedLimit2)) {
                               //activate sink10 and black
                               if (liftYellow.visibility != View.GONE) liftYellow.visibility = View.GONE //deactivate
                               if (liftBlack.visibility != View.GONE) liftBlack.visibility = View.GONE //deactivate
                               if (sink10.visibility == View.GONE) sink10.visibility = View.VISIBLE
                               if (lift10.visibility != View.GONE) lift10.visibility = View.GONE //deactivate
                               if (digital10.visibility == View.GONE) digital10.visibility = View.VISIBLE
                               if (sinkPink.visibility == View.GONE) sinkPink.visibility = View.VISIBLE
                               if (sinkBlack.visibility == View.GONE) sinkBlack.visibility = View.VISIBLE
                               if (digital5.visibility != View.GONE) digital5.visibility = View.GONE //deactivate
                               //mark
                               rotateAngle += fixedLimit1 // translate
                               sinkPink.rotation = rotateAngle
                               lineMark.rotation = rotateAngle
                           } else {
                               //down too
                               rotateAngle = -fixedLimit1
                               sinkPink.rotation = rotateAngle
                               lineMark.rotation = rotateAngle
                           }
                       }
                   }
               }
            }
        }
    }
}
