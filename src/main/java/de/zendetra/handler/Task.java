/*
 * Wraps a unit of work as a Runnable whose run() calls onStarted, then execute, then onCompleted
 * on the current callback. Any exception thrown by those three steps goes to onError. Each
 * instance pulls its ErrorHandler from the application component while it is being built. The
 * default callback hands errors to that ErrorHandler, and setCallback swaps in another callback
 * and returns the task so calls can be chained.
 */
package de.zendetra.handler;

import de.zendetra.MyGoal;

import javax.inject.Inject;

public abstract class Task implements Runnable {

    @Inject
    ErrorHandler mErrorHandler;

    /**
     * Used until setCallback replaces it, so by default failures reach mErrorHandler and
     * start/finish go unreported.
     */
    private final Callback defaultCallback = new Callback() {
        @Override
        public void onError(Exception e) {
            mErrorHandler.handle(e);
        }

        @Override
        public void onStarted() {
            // Do nothing
        }

        @Override
        public void onCompleted() {
            // Do nothing
        }
    };
    private Callback callback;

    {
        // An instance initializer runs before any subclass constructor body, so mErrorHandler is
        // set before the task can run.
        MyGoal.getCurrentInstance().getComponent().inject(this);

        callback = defaultCallback;
    }

    @Override
    public void run() {
        // Exceptions thrown by onStarted or onCompleted are caught here as well and passed to
        // onError. An exception thrown by onError itself leaves run().
        try {
            // A callback set to null turns off all notifications, and then an exception from
            // execute is swallowed silently.
            if (callback != null) {
                callback.onStarted();
            }
            execute();
            if (callback != null) {
                callback.onCompleted();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    protected abstract void execute() throws Exception;

    public Task setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public interface Callback {
        void onStarted();

        void onError(Exception e);

        void onCompleted();
    }
}
