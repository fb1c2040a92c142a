package de.zendetra.billing.util;

/**
 * The store's answer to a billing request: a response code and its message.
 */
public class IabResult {

    /** The response code of a request that succeeded. */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;

    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public int getResponse() {
        return mResponse;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + mMessage + " (response: " + mResponse + ")";
    }
}
