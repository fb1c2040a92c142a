/*
 * Wraps a Callback so that only the first call is forwarded and later calls are dropped.
 */
package de.zendetra.util;

public class SingleCallCallback<T> implements Callback<T> {

    private final Callback<T> callback;

    private boolean called;

    private SingleCallCallback(final Callback<T> callback) {
        this.callback = callback;

        this.called = false;
    }

    @Override
    public synchronized void call(final T arg) {
        // Synchronized, so concurrent first calls forward only once. called is set after
        // forwarding, so a callback that throws leaves it false and a later call forwards again.
        if (!this.called) {
            this.callback.call(arg);
            this.called = true;
        }
    }

    public static <T> Callback<T> ensureCallOnce(final Callback<T> callback) {
        return new SingleCallCallback<T>(callback);
    }

}
