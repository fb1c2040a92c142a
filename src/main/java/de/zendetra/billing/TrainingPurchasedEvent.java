package de.zendetra.billing;

import java.util.Date;

/**
 * A training has been purchased, by the user just now or found owned in the store.
 */
public class TrainingPurchasedEvent {

    private final String mTrainingId;
    private final Date mPurchaseDate;
    private final boolean mTriggeredByUser;

    public TrainingPurchasedEvent(String trainingId, Date purchaseDate, boolean triggeredByUser) {
        mTrainingId = trainingId;
        mPurchaseDate = purchaseDate;
        mTriggeredByUser = triggeredByUser;
    }

    public String getTrainingId() {
        return mTrainingId;
    }

    public Date getPurchaseDate() {
        return mPurchaseDate;
    }

    public boolean isTriggeredByUser() {
        return mTriggeredByUser;
    }
}
