/*
 * Reacts to each stage of an in-app purchase for MainActivity: product-details results, purchase
 * updates, acknowledgement outcomes and the list of already owned purchases. A purchase update
 * that is not yet acknowledged sends an acknowledge request, and its outcome comes back to
 * onAcknowledge on a new handler for the same activity. An already acknowledged purchase opens the
 * configuration at once. Every failure or cancellation dismisses guideDialog when present and
 * clears OneService.running, while checkOwnedProducts decides activity.flagPending from what is
 * owned.
 */
package app.billing;

import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.pellevo.MainActivity;
import com.pellevo.OneService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;

import billing.AcknowledgeParams;
import billing.BillingTask;
import billing.ResponseResult;
import billing.ResponseResults;
import billing.TimeoutTask;
import logging.BillingLogger;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseHandler {

    public final MainActivity activity;

    public PurchaseHandler(MainActivity activity){

        this.activity = activity;

    }

    public void onAcknowledge(ResponseResult billingResult) {

        // Code 0 means the acknowledge went through; the purchase history is then re-queried
        // before the configuration opens.
        if (billingResult.responseCode == 0) {
            if (activity.guideDialog != null) activity.guideDialog.dismiss();

            System.out.println("&&&& 구매 완료 후 확인 진행.");
            // 전체 구매 내역을 쿼리합니다.
            final AcknowledgedPurchasesListener handler = AcknowledgedPurchasesListener.instance;
            BillingClient billingClient = activity.billingClient;
            if (billingClient == null) {
                Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;
            }
            BillingClientImpl clientImpl = (BillingClientImpl) billingClient;
            // The history query reports to AcknowledgedPurchasesListener.instance. It uses the
            // same ready check, 30-second limit and not-started fallback as the other requests,
            // and activity.queryPurchases below runs however it ends.
            if (!clientImpl.isReady()) {
                handler.onQueryPurchasesResponse(ResponseResults.SERVICE_DISCONNECTED, null);
            } else if (clientImpl.runWithTimeout(new BillingTask(clientImpl, "inapp", handler, 0), 30000L, new TimeoutTask(handler, 2), clientImpl.getHandler()) == null) {
                handler.onQueryPurchasesResponse(clientImpl.notStartedResult(), null);
            }
            activity.queryPurchases();

            activity.openConfig();
        } else {
            if (activity.guideDialog != null) activity.guideDialog.dismiss();
            OneService.running = false;
            System.out.println("&&&& 구매요청이 실패했습니다 ;ㅁ; " + billingResult.responseCode);
        }
    }


    public void onPurchasesUpdated(ResponseResult billingResult, List<Purchase> purchases) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");

        if (billingResult.responseCode == 0 && purchases != null) {
            for (Purchase purchase : purchases) {

                System.out.println("&&&& 구매 성공 purchaseOnceItem 실행");

                // flagPending is set for every purchase in the list before its state is checked,
                // so an item in neither PURCHASED nor PENDING state still sets it.
                activity.flagPending = true;

                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                        || purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) { // 구매 완료 또는 대기 중인 경우
                    // 구매확인을 해야함
                    if (!purchase.json.optBoolean("acknowledged", true)) {
                        AcknowledgeParams acknowledgeParams = new AcknowledgeParams();
                        // The token is read from token, then from purchaseToken. A purchase
                        // carrying neither yields an empty string, which the INVALID_TOKEN branch
                        // below catches.
                        String purchaseToken = purchase.json.optString("token", purchase.json.optString("purchaseToken"));
                        if (purchaseToken == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        acknowledgeParams.purchaseToken = purchaseToken;
                        BillingClient billingClient = activity.billingClient;
                        if (billingClient == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                            throw null;
                        }
                        PurchaseHandler listener = new PurchaseHandler(activity);
                        BillingClientImpl clientImpl = (BillingClientImpl) billingClient;
                        // Each check that stops the request reports its reason to onAcknowledge,
                        // which treats any code but 0 as a failed purchase.
                        if (!clientImpl.isReady()) {
                            listener.onAcknowledge(ResponseResults.SERVICE_DISCONNECTED);
                        } else if (TextUtils.isEmpty(acknowledgeParams.purchaseToken)) {
                            BillingLogger.warn("BillingClient", "Please provide a valid purchase token.");
                            listener.onAcknowledge(ResponseResults.INVALID_TOKEN);
                        } else if (!clientImpl.acknowledgeSupported) {
                            listener.onAcknowledge(ResponseResults.NOT_SUPPORTED);
                        } else if (clientImpl.runWithTimeout(new BillingTask(clientImpl, acknowledgeParams, listener, 1), 30000L, new TimeoutTask(listener, 1), clientImpl.getHandler()) == null) {
                            listener.onAcknowledge(clientImpl.notStartedResult());
                        }
                    } else {

                        if (activity.guideDialog != null) activity.guideDialog.dismiss();

                        activity.openConfig();
                    }
                }

            }
        } else if (billingResult.responseCode == 1) {
            if (activity.guideDialog != null) activity.guideDialog.dismiss();
            OneService.running = false;
            System.out.println("&&&& 상품 주문이 취소되었습니다 ");
        } else {
            if (activity.guideDialog != null) activity.guideDialog.dismiss();
            OneService.running = false;
            System.out.println("&&&& 구매요청이 실패했습니다  ");
        }

    }

    /**
     * Decides flagPending from the owned purchases. An empty list clears it, and it is set only
     * when the first key in openConfigKeys is owned in PURCHASED state. A non-empty list with no
     * such match leaves the flag as it was.
     */
    public void checkOwnedProducts(ResponseResult billingResult, List purchases) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        Intrinsics.checkNotNullParameter(purchases, "purchases");

        if (purchases.isEmpty()) {
            activity.flagPending = false;
            System.out.println("&&&& 구매 이력이 없습니다.");
        } else {
            for (Purchase purchase : (List<Purchase>) purchases) {
                for (String itemKey : activity.openConfigKeys) {
                    // 구매 내역의 상품 ID 목록
                    ArrayList<String> productIds = new ArrayList<>();
                    // A purchase's product IDs come from its productIds array when present,
                    // otherwise from the single productId field. With neither, the list stays
                    // empty and the key cannot match.
                    if (purchase.json.has("productIds")) {
                        JSONArray array = purchase.json.optJSONArray("productIds");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                productIds.add(array.optString(i));
                            }
                        }
                    } else if (purchase.json.has("productId")) {
                        productIds.add(purchase.json.optString("productId"));
                    }
                    String ownedId = null;
                    for (String productId : productIds) {
                        if (Objects.equals(productId, itemKey)) {
                            ownedId = productId;
                            break;
                        }
                    }
                    // 이전에 구매한 내역이 있을 시
                    if (ownedId != null) {
                        // 정상 구매
                        if (ownedId.equals(activity.openConfigKeys.get(0)) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                            activity.flagPending = true;

                            System.out.println("&&&& 이미 " + ownedId + " 구매하였습니다.");
                        }

                        // 그외 상태
                        else {
                            System.out.println(new StringBuilder("&&&& 구매 이력이 있으나 ID가 다르거나 구매 상태가 ")
                                    .append(purchase.getPurchaseState()).append("(UNSPECIFIED_STATE=0, PENDING=2) 입니다.")
                                    .toString());
                        }
                    }
                }
            }
        }
    }


    /**
     * Stores the details list on the activity only when the call succeeded and returned exactly
     * one entry per key in openConfigKeys. A null, empty or differently sized list is only logged
     * and leaves skuDetailsList as it was; for example, three keys with two details returned keep
     * the previous list.
     */
    public void onSkuDetailsResponse(ResponseResult billingResult, List<SkuDetails> skuDetails) {

        int responseCode = billingResult.responseCode;
        if (responseCode == 0) {
            if (skuDetails != null) {
                System.out.println("&&&& querySkuDetails BillingResponseCode.OK skuDetails.size = " + skuDetails.size());
            } else {
                System.out.println("&&&& querySkuDetails BillingResponseCode.OK skuDetails = null");
            }

            if (skuDetails == null || skuDetails.isEmpty()) {
                System.out.println("&&&& querySkuDetails BillingResponseCode.OK 앙 실패했다 ;ㅁ; 아이템 아이디가 확실한가요??" + (skuDetails == null || skuDetails.isEmpty() ? null : skuDetails.get(0)));
            } else if (skuDetails.size() == activity.openConfigKeys.size()) {
                // The cast requires the caller to pass an ArrayList, and the list is stored as
                // given.
                activity.skuDetailsList = (ArrayList<SkuDetails>) skuDetails;
                System.out.println("&&&& querySkuDetails BillingResponseCode.OK skuDetailsList 입력 =" + activity.skuDetailsList.get(0));
            } else {
                System.out.println("&&&& querySkuDetails BillingResponseCode.OK 앙 실패했다 ;ㅁ; 아이템 아이디가 확실한가요??" + skuDetails.get(0));
            }
        } else {
            System.out.println("&&&& querySkuDetails BillingResponseCode.fail " + responseCode);
        }
    }

}
