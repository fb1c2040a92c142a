/*
 * Base for UI commands: subclasses implement onExecute, and callers use execute, which catches any
 * Exception and passes it to onFailed. By default onFailed hands the exception to the injected
 * ErrorHandler, and subclasses may override it.
 */
package de.zendetra.command;

import android.content.Context;

import de.zendetra.MyGoal;
import de.zendetra.handler.ErrorHandler;

import javax.inject.Inject;

public abstract class UiCommand {

    private final Context mContext;
    @Inject
    ErrorHandler mErrorHandler;

    public UiCommand(Context context) {
        // Injection runs first, so mErrorHandler is already set when a subclass constructor
        // continues.
        MyGoal.getCurrentInstance().getComponent().inject(this);
        mContext = context;
    }

    protected Context getContext() {
        return mContext;
    }

    protected abstract void onExecute() throws Exception;

    public void execute() {
        try {
            onExecute();
        } catch (Exception e) {
            onFailed(e);
        }
    }

    protected void onFailed(Exception e) {
        mErrorHandler.handle(e);
    }
}
