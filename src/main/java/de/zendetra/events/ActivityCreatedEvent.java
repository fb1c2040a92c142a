/*
 * Event carrying the activity that was just created, for subscribers that need it.
 */
package de.zendetra.events;

import android.app.Activity;

public class ActivityCreatedEvent {

    private final Activity mActivity;

    public ActivityCreatedEvent(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }
}
