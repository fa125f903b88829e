/*
 * Once the billing connection reports setup, a response code of 0 first refreshes purchases on the
 * activity and then starts a product-details query for every key in its openConfigKeys. The result
 * of that query goes to a fresh PurchaseHandler's onSkuDetailsResponse. Any other code, and a
 * later disconnect, are only logged; nothing here retries the connection.
 */
package app.billing;

import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.pellevo.MainActivity;

import java.util.ArrayList;

import billing.ConnectionListener;
import billing.ResponseResult;
import billing.ResponseResults;
import billing.SkuDetailsTask;
import billing.SkuEntry;
import billing.TimeoutTask;
import logging.BillingLogger;
import kotlin.jvm.internal.Intrinsics;

/**
 * 빌링 클라이언트 연결
 */
public final class BillingConnectionListener implements ConnectionListener {
    public final MainActivity activity;

    public BillingConnectionListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onSetupFinished(ResponseResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        int responseCode = billingResult.responseCode;
        if (responseCode == 0) {
            System.out.println("&&&& connectToGooglePlay BillingResponseCode.OK Code = " + responseCode);

            // The purchase query is started first and does not depend on the details query built
            // below.
            activity.queryPurchases();
            System.out.println("&&&& querySkuDetails start");
            // A copy is taken so the loop below iterates a snapshot of openConfigKeys.
            ArrayList<String> skuList = new ArrayList<>(activity.openConfigKeys);
            BillingClient billingClient = activity.billingClient;
            if (billingClient == null) {
                // This follows the Kotlin lateinit check: an unset client throws here rather than
                // failing later.
                Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;
            }
            PurchaseHandler listener = new PurchaseHandler(activity);
            BillingClientImpl clientImpl = (BillingClientImpl) billingClient;
            // When the client is not ready, no query is started and the handler receives
            // SERVICE_DISCONNECTED with a null list.
            if (!clientImpl.isReady()) {
                listener.onSkuDetailsResponse(ResponseResults.SERVICE_DISCONNECTED, null);
            } else if (!TextUtils.isEmpty("inapp")) {
                ArrayList<SkuEntry> skus = new ArrayList<>();
                for (String sku : skuList) {
                    // One empty key aborts the whole query with an exception before any request is
                    // sent.
                    if (TextUtils.isEmpty(sku)) {
                        throw new IllegalArgumentException("SKU must be set.");
                    }
                    skus.add(new SkuEntry(sku));
                }
                // The task runs with a 30-second limit. A null return means it was not scheduled,
                // so the handler gets notStartedResult at once; otherwise the task or the timeout
                // task reports later.
                if (clientImpl.runWithTimeout(new SkuDetailsTask(clientImpl, "inapp", skus, listener), 30000L, new TimeoutTask(listener, 3), clientImpl.getHandler()) == null) {
                    listener.onSkuDetailsResponse(clientImpl.notStartedResult(), null);
                }
            } else {
                BillingLogger.warn("BillingClient", "Please fix the input params. SKU type can't be empty.");
                listener.onSkuDetailsResponse(ResponseResults.EMPTY_SKU_TYPE, null);
            }
        } else {
            System.out.println("&&&& connectToGooglePlay BillingResponseCode.fail Code = " + responseCode);
        }
    }

    @Override
    public void onDisconnected() {
        System.out.println("&&&& startConnection 실패했다 Disconnected.");
    }
}
