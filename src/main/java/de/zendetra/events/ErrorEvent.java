/*
 * Event wrapping an application exception so subscribers can show or handle it. The exception can
 * be replaced after the event is created.
 */
package de.zendetra.events;

import de.zendetra.exception.MyGoalException;

public class ErrorEvent {

    private MyGoalException exception;

    public ErrorEvent(MyGoalException exception)  {
        this.exception = exception;
    }

    public MyGoalException getException() {
        return exception;
    }

    public void setException(MyGoalException exception) {
        this.exception = exception;
    }
}
