package de.zendetra.billing;

import android.content.Context;
import android.util.Log;

import de.zendetra.Environment;
import de.zendetra.account.Account;
import de.zendetra.billing.exception.PurchaseFailedException;
import de.zendetra.billing.exception.SetupPurchaseException;
import de.zendetra.billing.util.IabException;
import de.zendetra.billing.util.IabHelper;
import de.zendetra.billing.util.Purchase;
import de.zendetra.events.ActivityResultEvent;
import de.zendetra.handler.ErrorHandler;
import de.zendetra.handler.MessageHandler;
import de.zendetra.rest.ResponseListener;
import de.zendetra.rest.dto.PurchasedItem;
import de.zendetra.rest.dto.Training;
import de.zendetra.util.AppService;
import de.zendetra.util.CurrentActivity;
import de.zendetra.util.Lang;
import de.zendetra.util.ResultCallback;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * In-app purchases of trainings through the store (IabHelper). Knows what the store owns, buys a
 * training on PurchaseTrainingEvent, tells the backend of each purchase and posts
 * TrainingPurchasedEvent.
 */
@Singleton
public class PurchaseService extends AppService {

    private static final String TAG = PurchaseService.class.getSimpleName();

    /** Request code of the store's purchase screen. */
    public static final int REQ_CODE_PURCHASE = 201;

    @Inject Account mAccount;

    @Inject de.zendetra.rest.PurchaseService mPurchaseService;

    @Inject ErrorHandler mErrorHandler;

    @Inject MessageHandler mMessageHandler;

    @Inject Context mContext;

    @Inject CurrentActivity mCurrentActivity;

    private IabHelper mHelper;

    /** The store's purchases by training id. */
    private final Map<String, Purchase> mOwned = new ConcurrentHashMap<>();

    @Inject
    public PurchaseService() {
    }

    @Override
    public Class<PurchaseManagerReadyEvent> getReadyEvent() {
        return PurchaseManagerReadyEvent.class;
    }

    /**
     * Connects to the store and reads what it owns. A failure is reported, not fatal: the app
     * becomes ready all the same, with nothing owned.
     */
    @Override
    public void setup() {
        if (Environment.getInAppBillingMode() != Environment.InAppBillingMode.LIVE) {
            setupFinished();
            return;
        }
        mHelper = new IabHelper(mContext);
        mHelper.startSetup(result -> {
            if (result.isFailure()) {
                mErrorHandler.handle(new SetupPurchaseException(result.getMessage()));
                mHelper = null;
            } else {
                try {
                    for (Purchase purchase : mHelper.queryPurchases()) {
                        mOwned.put(purchase.getSku(), purchase);
                    }
                } catch (IabException e) {
                    mErrorHandler.handle(new SetupPurchaseException(e.getMessage()));
                }
            }
            setupFinished();
        });
    }

    public boolean hasPurchases() {
        return !mOwned.isEmpty();
    }

    /**
     * Posts TrainingPurchasedEvent, not triggered by the user, for each training the store owns
     * that is missing from the given ids of the trainings held as purchased.
     */
    public void checkPurchases(List<String> trainingIds) {
        for (Purchase purchase : mOwned.values()) {
            if (!trainingIds.contains(purchase.getSku())) {
                mEventBus.post(new TrainingPurchasedEvent(purchase.getSku(),
                        new Date(purchase.getPurchaseTime()), false));
            }
        }
    }

    /**
     * Sets the purchase date of each training the store owns.
     */
    public void update(List<Training> trainings) {
        if (trainings == null) {
            return;
        }
        for (Training training : trainings) {
            final Purchase purchase = mOwned.get(training.getId());
            if (purchase != null && !training.isPurchased()) {
                training.setPurchasedAt(new Date(purchase.getPurchaseTime()));
            }
        }
    }

    public void onEventMainThread(final PurchaseTrainingEvent event) {
        final ResultCallback<Purchase> callback = event.getCallback();
        if (mHelper == null) {
            fail(new PurchaseFailedException("store not set up"), callback);
            return;
        }
        mHelper.launchPurchaseFlow(CurrentActivity.get(), event.getTrainingId(), REQ_CODE_PURCHASE,
                (result, purchase) -> {
                    if (result.isFailure() || purchase == null) {
                        fail(new PurchaseFailedException(result.getMessage()), callback);
                    } else {
                        register(event.getTrainingId(), purchase, callback);
                    }
                });
    }

    /**
     * The store's screen answers through the activity's result.
     */
    public void onEventMainThread(ActivityResultEvent event) {
        if (mHelper != null) {
            mHelper.handleActivityResult(event.getRequestCode(), event.getResultCode(), event.getData());
        }
    }

    /**
     * Sends the store's purchase to the backend, then tells the app.
     */
    private void register(final String trainingId, final Purchase purchase,
                          final ResultCallback<Purchase> callback) {
        mOwned.put(trainingId, purchase);
        mPurchaseService.purchase(purchase.getOriginalJson(), purchase.getSignature(),
                new ResponseListener<PurchasedItem>() {
                    @Override
                    public void onResponse(PurchasedItem response) {
                        Log.i(TAG, "Purchase registered: " + trainingId);
                        mEventBus.post(new TrainingPurchasedEvent(trainingId,
                                new Date(purchase.getPurchaseTime()), true));
                        callback.onSuccess(purchase);
                    }

                    @Override
                    public boolean onError(Exception exception) {
                        fail(new PurchaseFailedException(exception), callback);
                        return true;
                    }
                }, Lang.get());
    }

    private void fail(PurchaseFailedException e, ResultCallback<Purchase> callback) {
        mErrorHandler.handle(e);
        callback.onError(e);
    }
}
