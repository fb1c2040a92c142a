/*
 * Common parent for the purchase errors here; both constructors only pass the message and the
 * optional cause on to MyGoalException.
 */
package de.zendetra.billing.exception;

import de.zendetra.exception.MyGoalException;

public class PurchaseException extends MyGoalException {
    private static final long serialVersionUID = 4036110025330004926L;

    public PurchaseException(String message) {
        super(message);
    }

    public PurchaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
