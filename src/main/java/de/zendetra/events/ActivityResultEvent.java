/*
 * Holds the activity, request code, result code and data intent of one activity result, set in the
 * constructor and read through getters; PurchaseService passes the last three to its store helper.
 */
package de.zendetra.events;

import android.app.Activity;
import android.content.Intent;

/**
 * Carries the arguments of an activity's onActivityResult.
 */
public class ActivityResultEvent {

    private final Activity mActivity;
    private final int mRequestCode;
    private final int mResultCode;
    private final Intent mData;

    public ActivityResultEvent(Activity activity, int requestCode, int resultCode, Intent data) {
        mActivity = activity;
        mRequestCode = requestCode;
        mResultCode = resultCode;
        mData = data;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public Intent getData() {
        return mData;
    }
}
