/*
 * Holds the activity, request code, requested permissions and grant results of one permission
 * request's answer, all set once in the constructor.
 */
package de.zendetra.events;

import android.app.Activity;

/**
 * Carries the arguments of an activity's onRequestPermissionsResult.
 */
public class PermissionsResultEvent {

    private final Activity mActivity;
    private final int mRequestCode;
    private final String[] mPermissions;
    private final int[] mGrantResults;

    public PermissionsResultEvent(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        mActivity = activity;
        mRequestCode = requestCode;
        mPermissions = permissions;
        mGrantResults = grantResults;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    /**
     * The arrays are returned as stored, so a caller that changes them changes what later readers
     * of this event see.
     */
    public String[] getPermissions() {
        return mPermissions;
    }

    public int[] getGrantResults() {
        return mGrantResults;
    }
}
