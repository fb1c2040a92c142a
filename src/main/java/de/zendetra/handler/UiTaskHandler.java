/*
 * Runs Task objects on the main thread through one Handler bound to the main Looper. post and
 * postDelayed always queue the task and return the Handler's result. ensureOnMain runs the task at
 * once if already on the main thread and queues it otherwise.
 */
package de.zendetra.handler;

import android.os.Handler;
import android.os.Looper;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UiTaskHandler {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Inject
    public UiTaskHandler() {
    }

    public boolean post(Task task) {
        return mHandler.post(task);
    }

    public boolean postDelayed(Task task, long delay) {
        return mHandler.postDelayed(task, delay);
    }

    public void ensureOnMain(Task task){
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            // The Handler's result is dropped here, so callers cannot tell whether the queueing
            // failed.
            mHandler.post(task);
        }
    }
}
