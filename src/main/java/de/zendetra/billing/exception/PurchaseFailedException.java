/*
 * Reports a failed purchase: the internal message holds either a cause or a reason, while the text
 * shown to the user is always the localized purchase-failed string.
 */
package de.zendetra.billing.exception;

import de.zendetra.R;

public class PurchaseFailedException extends PurchaseException {
    private static final long serialVersionUID = 4036119025120464926L;

    public PurchaseFailedException(Throwable cause) {
        super("Purchase failed!", cause);
        setDisplayMessage(getString(R.string.error_purchase_failed));
    }

    public PurchaseFailedException(String reason) {
        // The reason is appended after a dash, so "timeout" gives "Purchase failed! - timeout".
        super("Purchase failed! - "+reason);
        setDisplayMessage(getString(R.string.error_purchase_failed));
    }
}
