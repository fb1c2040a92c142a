/*
 * Serves the app's training data (category lists, single categories, the user's own trainings,
 * single trainings and favorites), reading local storage first and calling the REST services only
 * when nothing is stored, then writing the response back. Event-bus handlers drive its life cycle.
 * When the account is ready, it loads every storage, compares the remote category version and
 * training code with the stored ones to decide whether to wipe the cache, and preloads categories
 * and then my-trainings before calling setupFinished. Read methods run on the shared executor and
 * pass their result, or null on failure, to a callback. A purchase updates the stored categories
 * and may start an install, which checks storage, asks for confirmation and downloads through
 * getTraining while a progress dialog runs; a second install is refused while that dialog is still
 * open.
 */
package de.zendetra.trainings;

import android.content.Context;
import android.util.Log;

import de.zendetra.R;
import de.zendetra.account.AccountReadyEvent;
import de.zendetra.billing.PurchaseService;
import de.zendetra.billing.TrainingPurchasedEvent;
import de.zendetra.download2.DownloadListener;
import de.zendetra.download2.DownloadListenerDialog;
import de.zendetra.events.ApplicationReadyEvent;
import de.zendetra.events.BackPressedEvent;
import de.zendetra.handler.ErrorHandler;
import de.zendetra.handler.MessageHandler;
import de.zendetra.rest.CategoryService;
import de.zendetra.rest.FavoriteService;
import de.zendetra.rest.ResponseListener;
import de.zendetra.rest.Uri;
import de.zendetra.rest.dto.Categories;
import de.zendetra.rest.dto.Category;
import de.zendetra.rest.dto.Code;
import de.zendetra.rest.dto.Favorites;
import de.zendetra.rest.dto.Training;
import de.zendetra.rest.dto.Trainings;
import de.zendetra.rest.dto.Version;
import de.zendetra.storage.CategoriesStorage;
import de.zendetra.storage.CategoryStorage;
import de.zendetra.storage.FavoritesStorage;
import de.zendetra.storage.FileStorage;
import de.zendetra.storage.MyTrainingsStorage;
import de.zendetra.storage.TrainingPreferences;
import de.zendetra.storage.TrainingStorage;
import de.zendetra.util.AppService;
import de.zendetra.util.AsyncExecutor;
import de.zendetra.util.Callback;
import de.zendetra.util.CurrentActivity;
import de.zendetra.util.Net;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The prefixes of the handler method names (onEvent, onEventBackgroundThread, onEventAsync) choose
 * the delivery thread under the event bus naming convention, and mEventBus is inherited from
 * AppService.
 */
@Singleton
public class TrainingService extends AppService {

    private static final String TAG = TrainingService.class.getName();
    @Inject
    CategoryService mCategoryService;
    @Inject
    CategoriesStorage mCategoriesStorage;
    @Inject
    CategoryStorage mCategoryStorage;
    @Inject
    de.zendetra.rest.TrainingService mTrainingRestService;
    @Inject
    MyTrainingsStorage mMyTrainingsStorage;
    @Inject
    TrainingStorage mTrainingStorage;
    @Inject
    AsyncExecutor executorService;
    @Inject
    MessageHandler mMessageHandler;
    @Inject
    ErrorHandler mErrorHandler;
    @Inject
    Context mContext;
    @Inject
    TrainingPreferences mTrainingPreferences;
    @Inject
    PurchaseService mPurchaseService;
    @Inject
    CurrentActivity mCurrentActivity;
    @Inject
    FavoritesStorage mFavoriteStorage;
    @Inject
    FavoriteService mFavoriteService;
    /**
     * Holds the progress dialog of the running install and is null otherwise. install sets it from
     * the confirmation callback and the getTraining callback clears it, possibly on different
     * threads, hence volatile.
     */
    private volatile DownloadListenerDialog mDownloadListenerDialog;

    @Inject
    public TrainingService() {
    }

    /**
     * This event class is the one the service names as its ready event.
     */
    @Override
    public Class<TrainingsReadyEvent> getReadyEvent() {
        return TrainingsReadyEvent.class;
    }

    /**
     * Only the local favorites storage changes here; FavoriteService is not called. The sticky
     * post means subscribers that register later still receive the latest change.
     */
    public void onEventBackgroundThread(AddToFavoriteEvent event) {
        mFavoriteStorage.add(event.getTrainingId());
        mEventBus.postSticky(new TrainingChangedEvent(event.getTrainingId()));
    }

    /**
     * This mirrors the add handler: the removal is local only and is followed by the same sticky
     * change event.
     */
    public void onEventBackgroundThread(RemoveFromFavoriteEvent event) {
        mFavoriteStorage.remove(event.getTrainingId());
        mEventBus.postSticky(new TrainingChangedEvent(event.getTrainingId()));
    }

    /**
     * Each storage load has its own try block, so a failure in one is reported and the others
     * still load. When the first two loads fail, categories and categoryMap stay null, and
     * checkCategoriesVersion reads that as nothing being cached.
     */
    public void onEventBackgroundThread(AccountReadyEvent event) {
        Log.d(TAG, "Starting TrainingService");

        Map<String, Category> categoryMap = null;
        Categories categories = null;
        try {
            categories = mCategoriesStorage.load();
        } catch (Exception ex) {
            mErrorHandler.handle(new TrainingException(ex));
        }
        try {
            categoryMap = mCategoryStorage.load();
        } catch (Exception ex) {
            mErrorHandler.handle(new TrainingException(ex));
        }

        try {
            mMyTrainingsStorage.load();
        } catch (Exception ex) {
            mErrorHandler.handle(new TrainingException(ex));
        }
        try {
            mTrainingStorage.load();
        } catch (Exception ex) {
            mErrorHandler.handle(new TrainingException(ex));
        }
        try {
            mFavoriteStorage.load();
        } catch (Exception ex) {
            mErrorHandler.handle(new TrainingException(ex));
        }

        // The version checks need the network; when offline, the stored data is kept as it is.
        if (Net.isNetworkConnected(mCurrentActivity.get())) {
            // These are final copies because the lambda may capture only effectively final
            // variables, and both originals are reassigned inside the try blocks.
            final Categories finalCategories = categories;
            final Map<String, Category> finalCategoryMap = categoryMap;
            // The training code is checked only when the category version is unchanged, because a
            // version change already clears every storage. Any clearing happens inside the
            // callbacks.
            checkCategoriesVersion(finalCategories, finalCategoryMap, changed -> {
                if (changed) {
                    mMessageHandler.debug("New Version available");
                    clearLocalStorage();
                } else {
                    checkTrainingCode(codeChanged -> {
                        if (codeChanged) {
                            mMessageHandler.debug("training code has changed");
                            clearLocalStorage();
                        }
                    });
                }
            });
        }
        // Preloading is started here without waiting for the version and code callbacks.
        preloadData();
    }

    /**
     * The callback runs once the favorites request ends, on success or on error alike. The
     * response object itself is not read here.
     */
    private void loadFavorites(Runnable callback) {
        mFavoriteService.getFavorites(new ResponseListener<Favorites>() {
            @Override
            public void onResponse(Favorites response) {
                callback.run();
            }

            @Override
            public boolean onError(Exception ex) {
                callback.run();
                return true;
            }
        });
    }

    /**
     * On error the failure is reported and false is passed on, so a failed request never clears
     * the cache.
     */
    private void checkTrainingCode(Callback<Boolean> callback) {
        mTrainingRestService.getCode(new ResponseListener<Code>() {
            @Override
            public void onResponse(Code response) {
                String currentCode = mTrainingPreferences.getCode();
                String newCode = response.getId();
                // A change means exactly one of the two codes is null, or both are set and differ.
                // For example, stored "a" and new null gives true, while both null gives false.
                boolean changed = (currentCode == null && newCode != null)
                    || (currentCode != null && newCode == null)
                    || (currentCode != null && !currentCode.equals(newCode));
                // The new code is saved before the callback runs, so the next start compares
                // against it.
                mTrainingPreferences.setCode(newCode);
                callback.call(changed);
            }

            @Override
            public boolean onError(Exception ex) {
                mErrorHandler.handle(new TrainingException(ex));
                callback.call(false);
                return true;
            }
        }, TAG);
    }

    /**
     * Categories load first and my-trainings only after a non-null category result, both with
     * fatalOnError set. When either result is null, setupFinished is not reached here.
     */
    private void preloadData() {
        getCategories(new Callback<Categories>() {
            @Override
            public void call(Categories data) {
                if (data != null) {
                    // preload our trainings
                    getMyTrainings(new Callback<Trainings>() {
                        @Override
                        public void call(Trainings data) {
                            try {
                                // The purchase state of the stored trainings is checked against
                                // the ids of my-trainings before setupFinished. An exception here
                                // still lets the null check below run.
                                mTrainingStorage.checkPurchased(mMyTrainingsStorage.getIds());
                            } catch (Exception ex) {

                            }
                            if (data != null) {
                                setupFinished();
                            }
                        }
                    }, true);

                }
            }
        }, true);
    }


    /**
     * Each of the four storages is cleared in its own try block, so one failure does not stop the
     * rest. Favorites and the saved training code are not touched, so they survive a version or
     * code change.
     */
    private void clearLocalStorage() {
        try {
            mCategoriesStorage.clear();
        } catch (Exception ex) {
            mErrorHandler.handle(new TrainingException("Cannot clearLocalStorage!", ex));
        }
        try {
            mCategoryStorage.clear();
        } catch (Exception ex) {
            mErrorHandler.handle(new TrainingException("Cannot clearLocalStorage!", ex));
        }
        try {
            mMyTrainingsStorage.clear();
        } catch (Exception ex) {
            mErrorHandler.handle(new TrainingException("Cannot clearLocalStorage!", ex));
        }
        try {
            mTrainingStorage.clear();
        } catch (Exception ex) {
            mErrorHandler.handle(new TrainingException("Cannot clearLocalStorage!", ex));
        }
    }

    /**
     * The ids of the stored my-trainings are collected and handed to the purchase service for
     * checking. When nothing is stored, get returns null and no check is made.
     */
    public void onEventAsync(ApplicationReadyEvent event) {
        // Check purchases of each stored training
        Trainings storedValues = mMyTrainingsStorage.get();
        if (storedValues != null) {
            List<String> trainingIds = new ArrayList<>(storedValues.getResult().size());
            for (Training training : storedValues.getResult()) {
                trainingIds.add(training.getId());
            }
            mPurchaseService.checkPurchases(trainingIds);
        }
    }

    /**
     * This handler runs on the posting thread. The outer finally makes sure the install or the
     * change event still happens even if any storage step throws.
     */
    public void onEvent(TrainingPurchasedEvent event) {
        // Cleanup all user-relevant storage and inform listeners
        String trainingId = event.getTrainingId();
        Training purchasedTraining = null;

        try {
            // 0. Find its relevant data
            for (Category category : mCategoryStorage.get().values()) {
                for (Training training : category.getTrainings()) {
                    // The break leaves only the inner loop, so the outer loop goes on through the
                    // remaining categories. A training listed in two categories is therefore
                    // marked and stored in both, and purchasedTraining ends up as the last match.
                    if (training.getId().equals(trainingId)) {
                        // 1. Mark as purchased with given purchase date
                        training.setPurchasedAt(event.getPurchaseDate());
                        try {
                            // 2. Update storage
                            mCategoryStorage.store(category);
                        } catch (IOException ignored) {
                        } finally {
                            // The finally keeps the match even when storing throws an IOException,
                            // so the install below still gets its name and exercise count.
                            purchasedTraining = training;
                        }
                        break;
                    }
                }
            }

            // 3. Remove from MyTrainings
            mMyTrainingsStorage.remove();

            // 4. Remove from TrainingStorage
            mTrainingStorage.remove(trainingId);

        } finally {

            // Automatically install the purchased training as well if triggered by user...
            if (event.isTriggeredByUser()) {
                // purchased is passed as true, so install skips only when the training is already
                // installed. Its Boolean result is ignored, and the change event is posted whether
                // the install succeeded, failed or was declined.
                if (purchasedTraining != null) {
                    install(trainingId, purchasedTraining.getName(), true, purchasedTraining.getNumberOfExercises(), callback -> {
                        // 5. Inform others: change finished
                        mEventBus.postSticky(new TrainingChangedEvent(trainingId));
                    });
                } else {
                    // The training was not found in any stored category, so the dialog falls back
                    // to the title "Training" and 10 entries.
                    install(trainingId, "Training", true, 10, callback -> {
                        // 5. Inform others: change finished
                        mEventBus.postSticky(new TrainingChangedEvent(trainingId));
                    });
                }
            } else {
                // 5. Inform others: change finished
                mEventBus.postSticky(new TrainingChangedEvent(trainingId));
            }
        }
    }

    /**
     * With nothing cached, the callback gets false at once and no request is made.
     */
    private void checkCategoriesVersion(Categories categories, Map<String, Category> categoryMap,
                                        Callback<Boolean> callback) {

        if (categories != null || (categoryMap != null && categoryMap.size() > 0)) {
            mCategoryService.getCategoryVersion(new ResponseListener<Version>() {
                @Override
                public void onResponse(Version response) {
                    boolean newVersionAvailable = false;
                    if (response != null) {
                        // The old version comes from the category list, or else from whichever map
                        // entry the iterator returns first. StringUtils.equals is null-safe: a
                        // cached "3" against a remote "4" gives true, and null against null counts
                        // as equal and gives false. A null response also gives false.
                        String oldVersion = categories == null ? null : categories.getVersion();
                        if (oldVersion == null && categoryMap != null && categoryMap.size() > 0) {
                            oldVersion = categoryMap.values().iterator().next().getVersion();
                        }

                        newVersionAvailable = !StringUtils.equals(response.getVersion(), oldVersion);
                    }
                    callback.call(newVersionAvailable);
                }

                @Override
                public boolean onError(Exception ex) {
                    mErrorHandler.handle(new TrainingException(ex));
                    callback.call(false);
                    return true;
                }
            }, TAG);
        } else {
            callback.call(false);
        }
    }


    /**
     * A cache hit calls back on the executor thread, while a remote result calls back on whatever
     * thread the listener runs on. fatalOnError affects only the fetch error, where the callback
     * gets null.
     */
    public void getCategories(final Callback<Categories> callback, boolean fatalOnError) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                Categories categories = mCategoriesStorage.get();
                if (categories != null) {
                    mMessageHandler.debug("Returning from local storage: Categories");
                    callback.call(categories);
                } else {
                    mMessageHandler.debug("Calling remote: Categories");
                    mCategoryService.getCategories(new ResponseListener<Categories>() {
                        @Override
                        public void onResponse(Categories response) {
                            // A store failure is reported, but the fetched categories are still
                            // passed to the callback.
                            try {
                                mCategoriesStorage.store(response);
                            } catch (Exception ex) {
                                mErrorHandler.handle(new TrainingException("Cannot store categories!", ex));
                            }
                            callback.call(response);
                        }

                        @Override
                        public boolean onError(Exception ex) {
                            mErrorHandler.handle(new LoadTrainingException(ex).fatal(fatalOnError));
                            callback.call(null);
                            return true;
                        }
                    }, TAG);
                }
            }
        });
    }

    /**
     * The category map from mCategoryStorage is looked up by id. On a miss, the fetched category
     * goes to the purchase service, its unknown trainings are prestored, and only then is the
     * category itself stored.
     */
    public void getCategory(final String categoryId, final Callback<Category> callback) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                Category category = mCategoryStorage.get().get(categoryId);
                if (category != null) {
                    mMessageHandler.debug("Returning from local storage: Category");
                    callback.call(category);
                } else {
                    mMessageHandler.debug("Calling remote: Category");
                    mCategoryService.getCategory(categoryId, new ResponseListener<Category>() {
                        @Override
                        public void onResponse(Category response) {
                            try {
                                // Any exception in this block skips the remaining storage steps,
                                // but the fetched response is still passed to the callback.
                                mPurchaseService.update(response.getTrainings());

                                // Prestore trainings not yet known locally
                                for (Training training : response.getTrainings()) {
                                    try {
                                        // The contains check keeps trainings that are already
                                        // stored from being replaced by the copy in this listing.
                                        // They are stored without installing.
                                        if (!mTrainingStorage.contains(training.getId())) {
                                            mTrainingStorage.store(training, false, null);
                                        }
                                    } catch (IOException ignored) {

                                    }
                                }

                                mCategoryStorage.store(response);

                            } catch (Exception ex) {
                                mErrorHandler.handle(new TrainingException("Cannot store categories!", ex));
                            }
                            callback.call(response);
                        }

                        @Override
                        public boolean onError(Exception ex) {
                            // The error carries a callback that posts BackPressedEvent.
                            mErrorHandler.handle(getExceptionForLoadingFailed(ex));
                            callback.call(null);
                            return true;
                        }
                    }, TAG);
                }
            }
        });
    }

    /**
     * The favorite flag is set on each matched training, and non-matching trainings are left
     * unchanged. A null my-trainings result gives null, while no favorites gives an empty
     * Trainings rather than null.
     */
    public void getMyFavoriteTrainings(final Callback<Trainings> callback, final boolean fatalOnError) {
            getMyTrainings(trainings -> {
                if (trainings == null) {
                    callback.call(null);
                    return;
                }

                List<Training> myFavoriteTrainings = new ArrayList<>();

                final List<String> favoriteIds = mFavoriteStorage.get();
                for (Training training : trainings.getResult()) {
                    if (favoriteIds.contains(training.getId())) {
                        training.setFavorite(true);
                        myFavoriteTrainings.add(training);
                    }
                }

                callback.call(new Trainings(myFavoriteTrainings));
            }, fatalOnError);
    }

    /**
     * The fetched list is stored first, and then each training is stored without installing. A
     * failure while storing is fatal when fatalOnError is set, but the response still reaches the
     * callback.
     */
    public void getMyTrainings(final Callback<Trainings> callback, final boolean fatalOnError) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                Trainings trainings = mMyTrainingsStorage.get();
                if (trainings != null) {
                    mMessageHandler.debug("Returning from local storage: MyTrainings");
                    callback.call(trainings);
                } else {
                    mMessageHandler.debug("Calling remote: MyTrainings");
                    mTrainingRestService.getMyTrainings(new ResponseListener<Trainings>() {
                        @Override
                        public void onResponse(Trainings response) {
                            try {
                                mMyTrainingsStorage.store(response);

                                // Prestore trainings themselves as well
                                for (Training training : response.getResult()) {
                                    try {
                                        mTrainingStorage.store(training, false, null);
                                    } catch (IOException ignored) {
                                    }
                                }
                            } catch (Exception ex) {
                                mErrorHandler.handle(new TrainingException("Cannot store MyTrainings!", ex).fatal(fatalOnError));
                            }
                            callback.call(response);
                        }

                        @Override
                        public boolean onError(Exception ex) {
                            mErrorHandler.handle(new LoadTrainingException(ex));
                            callback.call(null);
                            return true;
                        }
                    }, TAG);
                }
            }
        });
    }

    /**
     * The callback attached to the error posts a BackPressedEvent when the error handler invokes
     * it.
     */
    private Exception getExceptionForLoadingFailed(Throwable t) {
        return new LoadTrainingException(t).callback(new Callback<Void>() {
            @Override
            public void call(Void data) {
                mEventBus.post(new BackPressedEvent());
            }
        });
    }

    /**
     * This is the plain read: it neither installs nor tracks downloads, so any stored copy is
     * returned.
     */
    public void getTraining(final String trainingId, final Callback<Training> callback, boolean ensureTeaser) {
        getTraining(trainingId, callback, false, null, ensureTeaser);
    }

    /**
     * The stored copy is used when it exists and either no install is asked for or it is already
     * installed. For example, with install true and a training stored but not installed, the
     * training is fetched and stored again with installing on. The teaser is ensured only on the
     * stored-copy path.
     */
    public void getTraining(final String trainingId, final Callback<Training> callback, final boolean install,
                            final DownloadListener downloadListener, final boolean ensureTeaser) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                Training training = mTrainingStorage.get().get(trainingId);
                if (training != null && (!install || mTrainingStorage.isInstalled(trainingId))) {
                    setFavorite(training);

                    if (ensureTeaser) {
                        ensureTeaserCached(training);
                    }
                    mMessageHandler.debug("Returning from local storage: Training");

                    callback.call(training);

                } else {
                    mMessageHandler.debug("Calling remote: Training");

                    mTrainingRestService.getTraining(trainingId, new ResponseListener<Training>() {
                        @Override
                        public void onResponse(Training response) {
                            try {
                                // The favorite flag is refreshed from the favorites storage on
                                // both paths, so the flag always reflects the stored favorites.
                                setFavorite(response);

                                // Get purchase / installation tracking data
                                mPurchaseService.update(Arrays.asList(response));

                                // store receives the install flag and the listener, and the
                                // callback gets the training that store returns rather than the
                                // raw response. Any exception shows the network error text and
                                // passes null.
                                Training storedTraining = mTrainingStorage.store(response, install, downloadListener);
                                callback.call(storedTraining);
                            } catch (Exception ex) {
                                mErrorHandler.handle(new TrainingException("Cannot store MyTrainings!", ex).display(mContext.getString(R.string.error_network)));
                                callback.call(null);
                            }
                        }

                        @Override
                        public boolean onError(Exception ex) {
                            mErrorHandler.handle(getExceptionForLoadingFailed(ex));
                            callback.call(null);
                            return true;
                        }
                    }, TAG);
                }
            }
        });
    }

    /**
     * The flag is written both ways, so a stale true left from an earlier call is reset.
     */
    private void setFavorite(Training training) {
        List<String> favoriteIds = mFavoriteStorage.get();
        if (favoriteIds.contains(training.getId())) {
            training.setFavorite(true);
        } else {
            training.setFavorite(false);
        }
    }

    /**
     * When the teaser URL is not cached, the training is stored with installing on, which does the
     * download on the calling executor thread before getTraining's callback runs. An IOException
     * is logged and reported, and the training is still returned.
     */
    private void ensureTeaserCached(Training training) {
        String teaserUrl = training.getTeaserUrl();
        if (Uri.isCached(teaserUrl)) {
            Log.i(TAG, "Trailer is cached.");
        } else {
            try {
                Log.i(TAG, "Downloading trailer...");
                mTrainingStorage.store(training, true, null);
                Log.i(TAG, "Download completed.");
            } catch (IOException ex) {
                Log.e(TAG, "Could not cache trailer video.");
                mErrorHandler.handle(new LoadTrainingException(ex));
            }
        }
    }

    /**
     * The dialog gets two more entries than the training has exercises; for example, 8 exercises
     * gives 10 entries.
     */
    public void install(Training training, Callback<Boolean> callback) {
        install(training.getId(), training.getName(), training.isPurchased(), training.getNumberOfExercises() + 2, callback);
    }

    /**
     * A call that is not purchased or is already installed reports true without downloading. After
     * that come, in order, the storage check (an alert and then false), the internet-use
     * confirmation, the single-dialog check and finally the download.
     */
    public void install(String trainingId, String trainingName, boolean purchased, int entries,
                        Callback<Boolean> callback) {

        boolean shouldInstall = purchased && !mTrainingStorage.isInstalled(trainingId);

        if (!shouldInstall) {
            // Nothing to install
            callback.call(true);
            return;
        }

        if (!FileStorage.isWritable() || !FileStorage.isReadable() || !FileStorage.hasSufficientSpace()) {
            mMessageHandler.alert(mContext.getString(R.string.error_storage), new Callback<Void>() {
                @Override
                public void call(Void data) {
                    callback.call(false);
                }
            });
            return;
        }

        mMessageHandler.confirmInternetUse(new Callback<Boolean>() {
            @Override
            public void call(Boolean confirmedByUser) {
                boolean execute = confirmedByUser;
                if (execute) {
                    // A dialog that is still open and not finished blocks a new install, which
                    // then reports false.
                    execute = execute && (mDownloadListenerDialog == null || mDownloadListenerDialog.isFinished());
                }
                if (execute) {
                    // Open dialog to show and listen for progress
                    final DownloadListenerDialog dialog = new DownloadListenerDialog();
                    boolean openSuccessful = dialog.open(trainingName, entries);
                    // The field is set before the download starts, so a second install started
                    // meanwhile sees an active dialog.
                    if (openSuccessful) {
                        // to mark it as not available anymore...
                        mDownloadListenerDialog = dialog;
                        // install is true and the dialog serves as the download listener, while
                        // ensureTeaser is false because installing already fetches the files.
                        getTraining(trainingId, new Callback<Training>() {
                            @Override
                            public void call(Training training) {
                                try {
                                    // The field is cleared before closing, and the finally makes
                                    // sure the caller gets its result, true only for a non-null
                                    // training, even if close throws.
                                    mDownloadListenerDialog = null;
                                    dialog.close();
                                } finally {
                                    boolean result = training != null;
                                    callback.call(result);
                                }
                            }
                        }, true, dialog, false);
                    } else {
                        callback.call(false);
                    }
                } else {
                    callback.call(false);
                }
            }
        });

    }
}
