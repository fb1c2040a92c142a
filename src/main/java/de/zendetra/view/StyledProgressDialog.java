/*
 * Progress dialog with its own layout showing a message, a progress bar, a count label and a bold
 * percent label. Each setter either writes to the bar once the views exist or stores its value in
 * a field, and onCreate replays those fields after inflation. Changes to the bar call
 * onProgressChanged, which posts one message to a handler that refreshes both labels from the
 * bar's current values. The static show overloads chain with indeterminate false, not cancelable
 * and no cancel listener as defaults.
 */
package de.zendetra.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.zendetra.R;

import java.text.NumberFormat;

public class StyledProgressDialog extends AlertDialog {

    /**
     * Created in onCreate; until then onProgressChanged has nothing to post to and does nothing.
     */
    private Handler mViewUpdateHandler;
    private ProgressBar mProgressView;
    private TextView mProgressNumber, mProgressPercent, mMessageView;
    private NumberFormat mProgressPercentFormat;
    private String mProgressNumberFormat;
    private Drawable mProgressDrawable, mIndeterminateDrawable;
    private CharSequence mMessage;

    /**
     * Pending values held until the views exist; the two increment fields add up across calls, so
     * two calls with 5 replay as one increment of 10.
     */
    private int mProgressVal, mMax, mIncrementBy, mIncrementSecondaryBy;
    /**
     * mHasStarted is true between onStart and onStop and decides whether setProgress writes to the
     * bar.
     */
    private boolean mIndeterminate, mHasStarted;

    public StyledProgressDialog(Context context) {
        super(context);
        init();
    }

    private void init() {
        mProgressNumberFormat = getContext().getString(R.string.dialog_progress_count_pattern);
        // Percent with no fraction digits, so 0.256 shows as 26 percent in the default locale's
        // style.
        mProgressPercentFormat = NumberFormat.getPercentInstance();
        mProgressPercentFormat.setMaximumFractionDigits(0);

        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    public static StyledProgressDialog show(
        final Context context,
        final CharSequence title,
        final CharSequence message) {
        return show(context, title, message, false);
    }

    public static StyledProgressDialog show(
        final Context context,
        final CharSequence title,
        final CharSequence message,
        final boolean indeterminate) {
        return show(context, title, message, indeterminate, false);
    }

    public static StyledProgressDialog show(
        final Context context,
        final CharSequence title,
        final CharSequence message,
        final boolean indeterminate,
        final boolean cancelable) {
        return show(context, title, message, indeterminate, cancelable, null);
    }

    public static StyledProgressDialog show(
        final Context context,
        final CharSequence title,
        final CharSequence message,
        final boolean indeterminate,
        final boolean cancelable,
        final DialogInterface.OnCancelListener cancelListener) {
        final StyledProgressDialog dialog = new StyledProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        final LayoutInflater inflater = LayoutInflater.from(getContext());

        // Reads progress and max from the bar rather than from the fields, so one refresh shows
        // the latest state however many changes came before it.
        mViewUpdateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Update the number and percent
                int progress = mProgressView.getProgress();
                int max = mProgressView.getMax();
                if (mProgressNumberFormat != null) {
                    String format = mProgressNumberFormat;
                    // Count pattern from resources, filled with progress then max.
                    mProgressNumber.setText(String.format(format, progress, max));
                } else {
                    mProgressNumber.setText("");
                }
                if (mProgressPercentFormat != null) {
                    // Fraction for the percent formatter, for example progress 30 of max 120 gives
                    // 0.25, shown as 25%.
                    double percent = (double) progress / (double) max;
                    SpannableString tmp = new SpannableString(mProgressPercentFormat.format(percent));
                    tmp.setSpan(new StyleSpan(Typeface.BOLD),
                        0,
                        tmp.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mProgressPercent.setText(tmp);
                } else {
                    mProgressPercent.setText("");
                }
            }
        };

        View view = inflater.inflate(R.layout.dialog_progress, null);
        mMessageView = view.findViewById(R.id.message);
        mProgressView = view.findViewById(R.id.progress);
        mProgressNumber = view.findViewById(R.id.progress_number);
        mProgressPercent = view.findViewById(R.id.progress_percent);

        setView(view);

        // Replays stored settings with max first, so a pending progress above the bar's default
        // maximum of 100 is not clamped to it.
        if (mMax > 0) {
            setMax(mMax);
        }
        // Written to the bar directly, as setProgress only stores it until onStart.
        if (mProgressVal > 0) {
            mProgressView.setProgress(mProgressVal);
            onProgressChanged();
        }
        if (mIncrementBy > 0) {
            incrementProgressBy(mIncrementBy);
        }
        if (mIncrementSecondaryBy > 0) {
            incrementSecondaryProgressBy(mIncrementSecondaryBy);
        }
        if (mProgressDrawable != null) {
            setProgressDrawable(mProgressDrawable);
        }
        if (mIndeterminateDrawable != null) {
            setIndeterminateDrawable(mIndeterminateDrawable);
        }
        if (mMessage != null) {
            setMessage(mMessage);
        }
        // Always applied, so the default false reaches the bar; the final onProgressChanged fills
        // the labels even when nothing was replayed.
        setIndeterminate(mIndeterminate);
        onProgressChanged();

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mHasStarted = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHasStarted = false;
    }

    /**
     * Calls after onStop also go only to mProgressVal and reach the bar only if onCreate runs
     * again.
     */
    public void setProgress(int value) {
        if (mHasStarted) {
            mProgressView.setProgress(value);
            onProgressChanged();
        } else {
            mProgressVal = value;
        }
    }

    /**
     * Returns the bar's value once it exists, else the pending value.
     */
    public int getProgress() {
        if (mProgressView != null) {
            return mProgressView.getProgress();
        }
        return mProgressVal;
    }

    /**
     * Before creation only the last max is kept, and onCreate does not replay a value of 0 or
     * less.
     */
    public void setMax(int max) {
        if (mProgressView != null) {
            mProgressView.setMax(max);
            onProgressChanged();
        } else {
            mMax = max;
        }
    }

    public void incrementProgressBy(int diff) {
        if (mProgressView != null) {
            mProgressView.incrementProgressBy(diff);
            onProgressChanged();
        } else {
            mIncrementBy += diff;
        }
    }

    public void incrementSecondaryProgressBy(int diff) {
        if (mProgressView != null) {
            mProgressView.incrementSecondaryProgressBy(diff);
            onProgressChanged();
        } else {
            mIncrementSecondaryBy += diff;
        }
    }

    /**
     * A drawable set before creation is applied in onCreate; null is not replayed.
     */
    public void setProgressDrawable(Drawable drawable) {
        if (mProgressView != null) {
            mProgressView.setProgressDrawable(drawable);
        } else {
            mProgressDrawable = drawable;
        }
    }

    public void setIndeterminateDrawable(Drawable d) {
        if (mProgressView != null) {
            mProgressView.setIndeterminateDrawable(d);
        } else {
            mIndeterminateDrawable = d;
        }
    }

    public void setIndeterminate(boolean indeterminate) {
        if (mProgressView != null) {
            mProgressView.setIndeterminate(indeterminate);
        } else {
            mIndeterminate = indeterminate;
        }
    }

    /**
     * A stored message is replayed in onCreate once the message view exists.
     */
    @Override
    public void setMessage(CharSequence message) {
        if (mMessageView != null) {
            mMessageView.setText(message);
        } else {
            mMessage = message;
        }
    }

    private void onProgressChanged() {
        // Skips posting while an update is already queued, so a burst of changes leads to one
        // refresh.
        if (mViewUpdateHandler != null && !mViewUpdateHandler.hasMessages(0)) {
            mViewUpdateHandler.sendEmptyMessage(0);
        }
    }

}
