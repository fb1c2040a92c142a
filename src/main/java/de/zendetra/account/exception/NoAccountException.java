/*
 * An AccountException whose fixed message says no Google account was selected.
 */
package de.zendetra.account.exception;

public class NoAccountException extends AccountException {

    private static final long serialVersionUID = 1L;

    public NoAccountException() {
        super("No Google account selected!");
    }
}
