/*
 * Loads the shop Categories through TrainingService and leaves caching, main-thread delivery and
 * cancellation to FragmentLoaderBase.
 */
package de.zendetra.loader;

import android.content.Context;

import de.zendetra.MyGoal;
import de.zendetra.rest.dto.Categories;
import de.zendetra.trainings.TrainingService;
import de.zendetra.util.Callback;

import javax.inject.Inject;

public class ShopCategoriesLoader extends FragmentLoaderBase<Categories> {

    @Inject
    TrainingService mService;
    public static final int LOADER_ID = ShopCategoriesLoader.class.getSimpleName().hashCode();

    {
        // Runs before the constructor body, so mService is set before any load.
        MyGoal.getCurrentInstance().getComponent().inject(this);
    }

    public ShopCategoriesLoader(Context context) {
        super(context);
    }

    @Override
    protected void loadData(Callback<Categories> listener) {
        // The second argument is always false here, and the listener posts the result to the main
        // thread.
        mService.getCategories(listener, false);
    }
}
