/*
 * Loads one Training by an id given at construction. It passes the constructor's reloading flag to
 * TrainingService unchanged and relies on FragmentLoaderBase for caching and main-thread delivery.
 */
package de.zendetra.loader;

import android.content.Context;

import de.zendetra.MyGoal;
import de.zendetra.rest.dto.Training;
import de.zendetra.trainings.TrainingService;
import de.zendetra.util.Callback;

import javax.inject.Inject;

public class TrainingLoader extends FragmentLoaderBase<Training> {

    @Inject
    TrainingService mService;
    public static final int LOADER_ID = TrainingLoader.class.getSimpleName().hashCode();
    /**
     * Set only in the constructor, so every load made by this loader passes the same value.
     */
    private boolean mReloading;
    private final String mTrainingId;

    {
        // Runs before the constructor body, so mService is set before loadData.
        MyGoal.getCurrentInstance().getComponent().inject(this);
    }

    public TrainingLoader(Context context, String id, boolean reloading) {
        super(context);
        mTrainingId = id;
        mReloading = reloading;
    }

    @Override
    protected void loadData(Callback<Training> listener) {
        // No request tag is passed, only the id, the listener and the flag from the constructor.
        mService.getTraining(mTrainingId, listener, mReloading);
    }
}
