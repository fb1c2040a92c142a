package de.zendetra.billing;

import de.zendetra.billing.util.Purchase;
import de.zendetra.util.ResultCallback;

/**
 * Asks PurchaseService to buy a training; the callback hears how it ended.
 */
public class PurchaseTrainingEvent {

    private final String mTrainingId;
    private final ResultCallback<Purchase> mCallback;

    public PurchaseTrainingEvent(String trainingId, ResultCallback<Purchase> callback) {
        mTrainingId = trainingId;
        mCallback = callback;
    }

    public String getTrainingId() {
        return mTrainingId;
    }

    public ResultCallback<Purchase> getCallback() {
        return mCallback;
    }
}
