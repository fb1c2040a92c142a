/*
 * Checked exception that carries an IabResult; every constructor ends in the (IabResult,
 * Exception) one, which takes the exception message from the result and keeps the result for
 * getResult.
 */
package de.zendetra.billing.util;

public class IabException extends Exception {
    IabResult mResult;

    public IabException(IabResult r) {
        // The cast selects the overload that takes a cause, passing no cause.
        this(r, (Exception)null);
    }
    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }
    public IabException(IabResult r, Exception cause) {
        // The result must not be null, because its message is read here before anything is stored.
        super(r.getMessage(), cause);
        mResult = r;
    }
    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    /** Returns the IAB result (error) that this exception signals. */
    public IabResult getResult() { return mResult; }
}
