/*
 * Wraps any unforeseen throwable with a fixed message and the localized generic error text for
 * display.
 */
package de.zendetra.exception;

import de.zendetra.R;

public class UnexpectedException extends MyGoalException {
    private static final long serialVersionUID = 4436159025320464926L;

    public UnexpectedException(Throwable cause) {
        super("Unexpected exception!", cause);
        setDisplayMessage(getString(R.string.error_unexpected));
    }
}
