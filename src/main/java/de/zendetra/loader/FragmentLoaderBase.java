/*
 * Base loader that fetches a value through the subclass's loadData, moves the result to the main
 * thread with UiTaskHandler, and keeps the last value delivered. onStartLoading hands back the
 * kept value or forces a new load. onStopLoading cancels RestClient requests under this loader's
 * random tag, and onReset clears the kept value. mRestClient and mUiTaskHandler must be injected
 * before the first start or stop.
 */
package de.zendetra.loader;

import android.content.Context;

import androidx.loader.content.Loader;

import de.zendetra.handler.Task;
import de.zendetra.handler.UiTaskHandler;
import de.zendetra.rest.RestClient;
import de.zendetra.util.Callback;

import java.util.UUID;

import javax.inject.Inject;

public abstract class FragmentLoaderBase<T> extends Loader<T> {

    static final String TAG = FragmentLoaderBase.class.getName();
    private final String mRequestTag;
    private T mData;

    @Inject
    RestClient mRestClient;

    @Inject
    UiTaskHandler mUiTaskHandler;

    @Override
    protected void onForceLoad() {
        // loadData may call back on any thread. Wrapping deliverResult in a Task posted to the
        // main handler keeps delivery on the main thread, and the Task's default callback sends
        // any exception to ErrorHandler.
        loadData(new Callback<T>() {
            @Override
            public void call(final T result) {
                mUiTaskHandler.post(new Task() {
                    @Override
                    protected void execute() throws Exception {
                        deliverResult(result);
                    }
                });
            }
        });

        super.onForceLoad();
    }

    protected abstract void loadData(Callback<T> listener);

    public FragmentLoaderBase(Context context) {
        super(context);
        // A new UUID for each instance means onStopLoading only cancels requests that a subclass
        // tagged with getRequestTag.
        mRequestTag = UUID.randomUUID().toString();
    }

    protected String getRequestTag() {
        return mRequestTag;
    }

    @Override
    public void deliverResult(T data) {
        // A result that arrives after reset is dropped, so it cannot refill the value onReset
        // cleared.
        if (isReset()) {
            return;
        }

        // The value is kept even while stopped, so the next onStartLoading delivers it without
        // fetching again.
        mData = data;

        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStopLoading() {
        mRestClient.cancelPendingRequests(mRequestTag);
        super.onStopLoading();
    }

    @Override
    protected void onStartLoading() {
        // A null result, such as HomeScreenLoader sends on error, counts as having nothing kept,
        // so every start fetches again.
        if (mData != null) {
            deliverResult(mData);
        } else {
            forceLoad();
        }
    }

    @Override
    protected void onReset() {
        mData = null;
        super.onReset();
    }
}
