/*
 * Event carrying the index of the fragment view that is now shown.
 */
package de.zendetra.events;

public class FragmentViewChangedEvent {

    private int mIndex;

    public FragmentViewChangedEvent(int index) {
        mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }
}
