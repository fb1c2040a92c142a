/*
 * Loads the Categories shown on the home screen from TestLandingPageService and passes the outcome
 * to FragmentLoaderBase. It sends either the response or null on error. It is the only loader here
 * that hands the service its request tag, so stopping the loader can cancel its call.
 */
package de.zendetra.loader;

import android.content.Context;

import de.zendetra.MyGoal;
import de.zendetra.rest.ResponseListener;
import de.zendetra.rest.dto.Categories;
import de.zendetra.rest.impl.TestLandingPageService;
import de.zendetra.util.Callback;

import javax.inject.Inject;

public class HomeScreenLoader extends FragmentLoaderBase<Categories> {

    @Inject
    TestLandingPageService mService;
    public static final int LOADER_ID = HomeScreenLoader.class.getSimpleName().hashCode();

    {
        MyGoal.getCurrentInstance().getComponent().inject(this);
    }

    public HomeScreenLoader(Context context) {
        super(context);
    }

    @Override
    protected void loadData(final Callback<Categories> listener) {
        // getRequestTag supplies this loader's UUID, which onStopLoading passes to
        // cancelPendingRequests.
        mService.getDummiesForHomeScreen(new ResponseListener<Categories>() {
            @Override
            public void onResponse(Categories response) {
                listener.call(response);
            }

            @Override
            public boolean onError(Exception error) {
                // A failure is passed on as a null result. The base class keeps null as having
                // nothing cached, so the next start tries again.
                listener.call(null);
                return false;
            }
        }, getRequestTag());
    }
}
