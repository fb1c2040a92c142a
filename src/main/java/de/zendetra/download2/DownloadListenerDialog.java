/*
 * Shows a progress dialog for a download and acts as its listener. open creates the dialog on the
 * current activity and takes a wake lock, onProgress posts updates to the main thread, and close
 * or a user cancel removes both. Progress arrives from the downloading thread while cancel arrives
 * on the UI thread, so every access to mDialog goes through mDialogLock.
 */
package de.zendetra.download2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import de.zendetra.R;
import de.zendetra.util.CurrentActivity;
import de.zendetra.view.StyledProgressDialog;

public class DownloadListenerDialog implements DownloadListener {

    /**
     * Bound to the main looper, so dialog updates run on the UI thread whichever thread calls
     * onProgress.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private volatile PowerManager.WakeLock mWakeLock;
    private volatile StyledProgressDialog mDialog;
    private Object mDialogLock = new Object();

    /**
     * Only the cancel listener sets this, and nothing resets it, so after a user cancel this
     * object keeps reporting cancelled even if open shows a new dialog.
     */
    private volatile boolean cancelled = false;

    @Override
    public void onProgress(final int progress, final int max) {
        // The runnable may run after close or cancel, so it checks mDialog again under the lock.
        mHandler.post(new Runnable() {
            public void run() {
                synchronized (mDialogLock) {
                    if (mDialog != null) {
                        mDialog.setMax(max);
                        mDialog.setProgress(progress);
                    }
                }
            }
        });
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isFinished() {
        synchronized (mDialogLock) {
            // With no dialog, for example after close or when open found no activity, the download
            // counts as finished.
            return cancelled || mDialog == null || !mDialog.isShowing();
        }
    }

    public boolean open(String name, int max) {
        Activity activity = CurrentActivity.get();
        synchronized (mDialogLock) {
            // A second open while a dialog exists keeps the existing one and still returns true.
            if (activity != null && mDialog == null) {
                mDialog = new StyledProgressDialog(activity);
                mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(final DialogInterface di) {
                        synchronized (mDialogLock) {
                            cancelled = true;
                            // Clearing the dialog here makes later progress posts and close calls
                            // do nothing.
                            mDialog = null;
                            stopWakeLock();
                        }
                    }
                });
                mDialog.setMessage(activity.getString(R.string.downloading_training, name));
                mDialog.setProgress(0);
                mDialog.setMax(max);
                mDialog.show();
                startWakeLock(activity);
            }
            // False only when there was no current activity and no dialog from an earlier call.
            return mDialog != null;
        }
    }

    public void close() {
        synchronized (mDialogLock) {
            if (mDialog != null) {
                stopWakeLock();
                mDialog.dismiss();
                mDialog = null;
            }
        }
    }

    private void startWakeLock(Activity activity) {
        // Failures to obtain or acquire the wake lock are swallowed, so the dialog still works
        // without it.
        try {
            mWakeLock = ((PowerManager) activity.getSystemService(Context.POWER_SERVICE))
                    .newWakeLock(1, getClass().getName());
            mWakeLock.acquire();
        } catch (Exception e) {
            // ignored
        }
    }

    private void stopWakeLock() {
        try {
            if (mWakeLock != null && mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        } catch (Exception e) {
            // ignored
        }
    }
}
