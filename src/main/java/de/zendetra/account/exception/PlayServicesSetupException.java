/*
 * An AccountException whose fixed message says Google Play Services are not available.
 */
package de.zendetra.account.exception;

public class PlayServicesSetupException extends AccountException {

    private static final long serialVersionUID = 1L;

    public PlayServicesSetupException() {
        super("Google Play Services not available!");
    }
}
