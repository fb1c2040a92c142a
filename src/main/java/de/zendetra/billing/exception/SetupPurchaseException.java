/*
 * Signals that in-app billing setup failed; both constructors mark the error as not fatal and
 * attach the localized setup-error text, and they differ only in the internal message.
 */
package de.zendetra.billing.exception;

import de.zendetra.R;

public class SetupPurchaseException extends PurchaseException {
    private static final long serialVersionUID = 4036119025120464926L;

    public SetupPurchaseException() {
        super("IAB could not be initialised!");
        setFatal(false);
        setDisplayMessage(getString(R.string.error_iab_setup));
    }

    public SetupPurchaseException(String message) {
        super(message);
        setFatal(false);
        setDisplayMessage(getString(R.string.error_iab_setup));
    }
}
