/*
 * One-way cancellation flag with listeners, with every method synchronized on the object.
 * Listeners added before setCancelled are called once with true and then dropped, listeners added
 * afterwards are called at once, and all calls happen while the lock is held.
 */
package de.zendetra.util;

import java.util.ArrayList;
import java.util.List;

public class Cancel {

    private boolean cancelled = false;

    private final List<Callback<Boolean>> listeners = new ArrayList<Callback<Boolean>>();

    public synchronized boolean isCancelled() {
        return cancelled;
    }

    public synchronized void setCancelled() {
        cancelled = true;
        if (cancelled) {
            for (Callback<Boolean> l : listeners) {
                l.call(cancelled);
            }
            listeners.clear();
        }
    }

    public synchronized void on(Callback<Boolean> l) {
        if (cancelled) {
            l.call(cancelled);
        } else {
            listeners.add(l);
        }
    }
}
