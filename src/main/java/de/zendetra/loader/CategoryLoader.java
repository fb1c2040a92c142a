/*
 * Loads a single Category chosen by an id fixed at construction. Caching, delivery on the main
 * thread and cancellation are left to FragmentLoaderBase.
 */
package de.zendetra.loader;

import android.content.Context;

import de.zendetra.MyGoal;
import de.zendetra.rest.dto.Category;
import de.zendetra.trainings.TrainingService;
import de.zendetra.util.Callback;

import javax.inject.Inject;

public class CategoryLoader extends FragmentLoaderBase<Category> {

    @Inject
    TrainingService mService;
    /**
     * String.hashCode is fully specified, so this id is the same on every run. Another loader
     * whose simple name has the same hash would get the same id.
     */
    public static final int LOADER_ID = CategoryLoader.class.getSimpleName().hashCode();
    private final String mCategoryId;

    {
        // Runs before the constructor body, so mService is set before loadData can be reached.
        MyGoal.getCurrentInstance().getComponent().inject(this);
    }

    public CategoryLoader(Context context, String categoryId) {
        super(context);
        mCategoryId = categoryId;
    }

    @Override
    protected void loadData(Callback<Category> listener) {
        // The listener is the base callback, which posts the Category to the main thread before
        // delivery.
        mService.getCategory(mCategoryId, listener);
    }
}
