/*
 * Holds one store purchase. The raw JSON and the signature are kept as given, and the product id
 * and purchase time are read out of the JSON once, in the constructor.
 */
package de.zendetra.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store reports it: its JSON data and the store's signature of that data.
 */
public class Purchase {

    private final String mOriginalJson;
    private final String mSignature;
    private final String mSku;
    private final long mPurchaseTime;

    public Purchase(String originalJson, String signature) throws JSONException {
        mOriginalJson = originalJson;
        mSignature = signature;
        final JSONObject o = new JSONObject(originalJson);
        // optString and optLong do not throw on a missing key; they give an empty string and 0.
        // Only JSON that cannot be parsed throws.
        mSku = o.optString("productId");
        mPurchaseTime = o.optLong("purchaseTime");
    }

    public String getSku() {
        return mSku;
    }

    public long getPurchaseTime() {
        return mPurchaseTime;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }
}
