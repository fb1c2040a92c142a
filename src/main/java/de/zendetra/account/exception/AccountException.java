package de.zendetra.account.exception;

import de.zendetra.exception.MyGoalException;

/**
 * Base for failures while setting up the Google account.
 */
public class AccountException extends MyGoalException {

    private static final long serialVersionUID = 3036110025330004926L;

    public AccountException(String message) {
        super(message);
    }
}
