/*
 * Publishes the injected UsageTracker through a static getter. Constructing the singleton injects
 * itself via the application component and copies the field into a static.
 */
package de.zendetra.util;

import de.zendetra.MyGoal;
import de.zendetra.reporting.UsageTracker;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class Tracker {

    @Inject
    UsageTracker mUsageTracker;

    private static UsageTracker mTracker;

    @Inject
    public Tracker() {
        MyGoal.getCurrentInstance().getComponent().inject(this);

        Tracker.mTracker = mUsageTracker;
    }

    /**
     * Returns null until some Tracker has been constructed.
     */
    public static UsageTracker get() {
        return Tracker.mTracker;
    }
}
