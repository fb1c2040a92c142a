package de.zendetra.events;

/**
 * Posted when an activity is destroyed; last is true when no other activity is left.
 */
public class ActivityDestroyedEvent {

    private final boolean mLast;

    public ActivityDestroyedEvent(boolean last) {
        mLast = last;
    }

    public boolean isLast() {
        return mLast;
    }
}
