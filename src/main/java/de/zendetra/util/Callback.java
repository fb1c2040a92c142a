/*
 * Single-method listener that receives one value of type T, used for alerts and cancellation.
 */
package de.zendetra.util;

public interface Callback<T> {

    public void call(T t);
}
