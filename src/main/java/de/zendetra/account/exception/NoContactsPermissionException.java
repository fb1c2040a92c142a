/*
 * An AccountException whose fixed message says the GET_ACCOUNTS permission was not granted.
 */
package de.zendetra.account.exception;

public class NoContactsPermissionException extends AccountException {

    private static final long serialVersionUID = 1L;

    public NoContactsPermissionException() {
        super("Permission GET_ACCOUNTS not granted!");
    }
}
