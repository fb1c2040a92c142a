/*
 * Receives either a result on success or an exception on failure.
 */
package de.zendetra.util;

public interface ResultCallback<T> {

    void onSuccess(T result);

    void onError(Exception e);

}
