/*
 * Loads the user's favourite Trainings through TrainingService and leaves caching and main-thread
 * delivery to FragmentLoaderBase.
 */
package de.zendetra.loader;

import android.content.Context;

import de.zendetra.MyGoal;
import de.zendetra.rest.dto.Trainings;
import de.zendetra.trainings.TrainingService;
import de.zendetra.util.Callback;

import javax.inject.Inject;

public class MyTrainingsLoader extends FragmentLoaderBase<Trainings> {

    @Inject
    TrainingService mService;
    public static final int LOADER_ID = MyTrainingsLoader.class.getSimpleName().hashCode();

    {
        // Runs before the constructor body, so mService is ready before any load.
        MyGoal.getCurrentInstance().getComponent().inject(this);
    }

    public MyTrainingsLoader(Context context) {
        super(context);
    }

    @Override
    protected void loadData(Callback<Trainings> listener) {
        // The second argument is always false for this loader. No request tag is passed.
        mService.getMyFavoriteTrainings(listener, false);
    }
}
