/*
 * Runs MainActivity against a fake store bound as the billing service and checks which path a
 * Config click takes: the guide dialog, a cancelled purchase, a completed one, or a refused
 * acknowledge. Each test clears the static flags and sets up its store, if any, before building
 * the activity, because the activity connects to billing while it starts.
 */
package com.pellevo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.view.View;

import app.billing.PurchaseHandler;
import billing.ResponseResults;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.android.vending.billing.BillingStore;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The in-app purchase that unlocks Config, driven through MainActivity's real views and listeners. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private static final String SKU = "pellevo_config_open_v01";
    private Application app;

    @Before
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        // OneService's statics outlive a test, so each test starts with tones unmuted and no
        // purchase in progress.
        OneService.running = false;
        OneService.purchaseInProgress = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs a store as com.android.vending's billing service, as onCreate resolves and binds it. */
    private BillingStore installStore() {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
        // This resolve entry lets the package manager find a service for the bind intent.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
        ComponentName component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        BillingStore store = new BillingStore();
        // No extra here: bindService's lookup uses Intent.filterEquals, which ignores extras.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(bind).setComponent(component), component, store);
        return store;
    }

    private static MainActivity start() {
        // setup runs create through resume, and the idle lets the billing connection and its first
        // queries finish.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Clicks the config button; returns the purchase guide dialog it showed, or null. */
    private static Dialog clickConfig(MainActivity activity) {
        // Comparing the latest dialog before and after the click tells a new guide from an older
        // one; null means the click opened Config directly.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.config).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == before ? null : dialog;
    }

    private static void clickGuideImage(Dialog guide) {
        View image = guide.findViewById(R.id.agreepurchases);
        assertNotNull("guide holds the purchase image", image);
        image.performClick();
        idle();
    }

    private static Intent nextStarted(MainActivity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call sees only later
        // starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertConfigStarted(MainActivity activity) {
        Intent started = nextStarted(activity);
        assertNotNull("Config started", started);
        assertEquals(Config.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void noStore_billingUnavailable_guideShown_configStaysLocked() {
        MainActivity activity = start();
        BillingClientImpl client = (BillingClientImpl) activity.billingClient;
        // Without a store the client never connects, so the state stays 0 and no SKU details load.
        assertEquals(0, client.connectionState);
        assertFalse(client.isReady());
        assertTrue(activity.skuDetailsList.isEmpty());

        // The guide still appears with nothing to buy, and neither a Config start nor the pending
        // flag follows.
        Dialog guide = clickConfig(activity);
        assertNotNull("purchase guide shown", guide);
        assertTrue(guide.isShowing());
        assertNotNull(guide.findViewById(R.id.agreepurchases));
        assertNull(nextStarted(activity));
        assertFalse(activity.flagPending);
    }

    @Test
    public void storeUnpaid_skuDetailsLoaded_billingFlowCancelled_configStaysLocked() {
        installStore();
        MainActivity activity = start();
        assertTrue(((BillingClientImpl) activity.billingClient).isReady());
        // With the store bound, start-up loads exactly the one SKU.
        assertEquals(1, activity.skuDetailsList.size());
        assertEquals(SKU, activity.skuDetailsList.get(0).getSku());
        assertFalse(activity.flagPending);

        Dialog guide = clickConfig(activity);
        assertNotNull("purchase guide shown", guide);
        // Showing the guide mutes the tones.
        assertTrue(OneService.running);
        // Without completePurchases, the store ends the billing flow as cancelled.
        clickGuideImage(guide);

        assertFalse("cancelled flow resets running", OneService.running);
        assertFalse("guide closed", guide.isShowing());
        assertNull(nextStarted(activity));
        assertFalse(activity.flagPending);
    }

    @Test
    public void completedPurchase_acknowledged_opensConfig_andIsOwnedOnNextStart() {
        BillingStore store = installStore();
        // Set before start so that the flow launched from the guide ends in a purchase.
        store.completePurchases(true);
        MainActivity activity = start();
        assertFalse(activity.flagPending);

        Dialog guide = clickConfig(activity);
        clickGuideImage(guide);
        assertFalse("guide closed", guide.isShowing());
        // flagPending comes from the purchases query answered after the acknowledge, and Config
        // opens with the tones still muted.
        assertTrue(activity.flagPending);
        assertConfigStarted(activity);
        assertTrue(OneService.running);
        // Only one Config start was queued.
        assertNull("Config opened once", nextStarted(activity));
        assertEquals(1, store.purchases("inapp").size());
        // The store now records the single purchase as acknowledged.
        assertTrue(store.purchases("inapp").get(0).contains("\"acknowledged\":true"));

        // Cleared by hand, as leaving Config would clear it.
        OneService.running = false;
        // A fresh activity on the same store finds the owned purchase during start-up, so the
        // click opens Config with no guide.
        MainActivity again = start();
        assertTrue("owned purchase found at start-up", again.flagPending);
        assertNull("no guide dialog", clickConfig(again));
        assertConfigStarted(again);
    }

    @Test
    public void acknowledgeOfUnknownToken_fails_configStaysLocked() {
        installStore();
        MainActivity activity = start();
        clickConfig(activity); // leaves the guide builder on the activity, as before a real purchase
        // The store holds no purchase with this token, so acknowledging it is refused.
        Purchase unknown = new Purchase("{\"productId\":\"" + SKU + "\",\"type\":\"inapp\","
                + "\"purchaseToken\":\"nobody.0\",\"purchaseState\":1,\"acknowledged\":false}");
        // Calling the handler directly skips the billing flow and goes straight to the
        // acknowledge.
        new PurchaseHandler(activity).onPurchasesUpdated(ResponseResults.OK, Collections.singletonList(unknown));
        idle();

        assertFalse("ack refused (ITEM_NOT_OWNED) resets running", OneService.running);
        assertNull(nextStarted(activity));
    }

    @Test
    public void queryPurchases_withoutConnection_clearsFlagPending() {
        // With no store the client is not connected, and the query still leaves the flag false.
        MainActivity activity = start();
        activity.flagPending = true;
        activity.queryPurchases();
        assertFalse(activity.flagPending);
    }
}
