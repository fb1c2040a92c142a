/*
 * Application exception that carries, besides its message and cause, a fatal flag, a user-facing
 * display message and an optional callback. The fluent methods return the same instance so these
 * can be chained after construction. Subclasses use getString to load localized display text.
 */
package de.zendetra.exception;

import de.zendetra.MyGoal;
import de.zendetra.util.Callback;

public class MyGoalException extends Exception {

    private static final long serialVersionUID = 4436159025320464926L;

    private boolean fatal;
    private String displayMessage;
    private Callback<Void> callback;

    public MyGoalException(String s, Throwable throwable) {
        super(s, throwable);
    }

    public MyGoalException(String s) {
        super(s);
    }

    public MyGoalException fatal(boolean fatal) {
        this.fatal = fatal;
        return this;
    }

    public MyGoalException display(String displayMessage) {
        this.displayMessage = displayMessage;
        return this;
    }

    public MyGoalException callback(Callback<Void> callback) {
        this.callback = callback;
        return this;
    }

    public Callback<Void> getCallback() {
        return callback;
    }

    public boolean isFatal() {
        return fatal;
    }

    public void setFatal(boolean fatal) {
        this.fatal = fatal;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public boolean hasDisplayMessage() {
        // A null, empty or whitespace-only message counts as absent.
        return displayMessage != null && displayMessage.trim().length() > 0;
    }

    protected String getString(int id) {
        // Resolves through MyGoal.getCurrentInstance(), so that instance is needed whenever a
        // subclass constructor such as UnexpectedException's calls this.
        return MyGoal.getCurrentInstance().getString(id);
    }

}
