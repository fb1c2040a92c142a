/*
 * Stand-in for Google Play's in-app billing connection (the store is not rebuilt here).
 * It keeps only what de.zendetra.billing.PurchaseService calls: set up, list what is owned,
 * launch a purchase flow and take the activity result. It answers unpaid: nothing is owned and
 * every purchase flow ends without a purchase. Only test code may switch it to paid.
 */
package de.zendetra.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    /** What this device's store account owns; stays empty while unpaid. */
    private static final List<Purchase> OWNED = new ArrayList<>();

    /** False for every run of the app; only tests set it. */
    private static boolean sPaid;

    /** A device without the store's billing service; only tests set it. */
    private static boolean sUnavailable;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public IabHelper(Context context) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(sUnavailable ? new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                "Billing service unavailable on device.") : new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public List<Purchase> queryPurchases() throws IabException {
        synchronized (OWNED) {
            return new ArrayList<>(OWNED);
        }
    }

    /**
     * Answers on the main thread as the store's screen would: cancelled while unpaid, else a new
     * purchase of the sku.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener) {
        mHandler.post(() -> {
            if (!sPaid) {
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED,
                        "User canceled."), null);
                return;
            }
            try {
                final Purchase purchase = new Purchase("{\"orderId\":\"order." + System.nanoTime()
                        + "\",\"productId\":\"" + sku + "\",\"purchaseTime\":"
                        + System.currentTimeMillis() + "}", "stand-in");
                synchronized (OWNED) {
                    OWNED.add(purchase);
                }
                listener.onIabPurchaseFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK,
                        "Success"), purchase);
            } catch (Exception e) {
                listener.onIabPurchaseFinished(new IabResult(6, e.getMessage()), null);
            }
        });
    }

    /** No store screen is ever opened here, so no activity result belongs to this helper. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
