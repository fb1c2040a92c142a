/*
 * AlertDialog that inflates its own layout with a message view, positive and negative buttons and
 * an optional confirmation checkbox. Setters called before onCreate only store their values;
 * onCreate inflates the layout, finds the views and replays the stored values, after which the
 * same setters write to the views directly. Both buttons dismiss the dialog after their listener
 * runs, and if no cancel listener was set, cancelling is routed to the negative listener, or else
 * the positive one. Subclasses swap the layout through getDialogLayout.
 */
package de.zendetra.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import de.zendetra.R;

public class StyledAlertDialog extends AlertDialog {
    private Button mButtonPositive, mButtonNegative;
    private View mMessageView;
    private CheckBox mCheckbox;

    private CharSequence mPositiveText, mNegativeText;
    private CharSequence mMessage, mCheckboxText;

    private OnClickListener mPositiveListener, mNegativeListener;

    private boolean hasOnCancelListener;

    /**
     * Outside touches do not cancel, but the back key does unless setCancelable(false) is called
     * later.
     */
    public StyledAlertDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    public static StyledAlertDialog show(
        final Context context,
        final CharSequence title,
        final CharSequence message) {
        return show(context, title, message, true);
    }

    public static StyledAlertDialog show(
        final Context context,
        final CharSequence title,
        final CharSequence message,
        final boolean cancelable) {
        return show(context, title, message, cancelable, null);
    }

    /**
     * Every static show path ends here, with cancelable true and no cancel listener by default;
     * because setOnCancelListener is always called, even with null, the negative or positive
     * fallback is never installed for these dialogs.
     */
    @SuppressWarnings("WeakerAccess")
    public static StyledAlertDialog show(
        final Context context,
        final CharSequence title,
        final CharSequence message,
        final boolean cancelable,
        final OnCancelListener cancelListener) {
        final StyledAlertDialog dialog = new StyledAlertDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Inflated without a parent, then handed to setView before super.onCreate, which is where
        // AlertDialog builds its content from the set view.
        final View view = LayoutInflater.from(getContext()).inflate(getDialogLayout(), null);

        mMessageView = view.findViewById(R.id.message);
        mButtonPositive = view.findViewById(R.id.button_positive);
        mButtonNegative = view.findViewById(R.id.button_negative);
        mCheckbox = view.findViewById(R.id.checkbox);

        setView(view);

        if (mMessage != null)
            setMessage(mMessage);
        // Replayed after the views are found, so buttons and checkbox receive text stored before
        // creation; a null text is stored again and leaves that view as the layout defines it.
        setPositiveButton(mPositiveText, mPositiveListener);
        setNegativeButton(mNegativeText, mNegativeListener);
        setConfirmationCheckbox(mCheckboxText);

        setupOnCancelListener();

        super.onCreate(savedInstanceState);
    }

    /**
     * Installed only when no cancel listener was set; the negative listener wins over the positive
     * one, and with neither nothing is installed.
     */
    private void setupOnCancelListener() {
        if (hasOnCancelListener)
            return;

        if (mNegativeListener != null) {
            setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mNegativeListener.onClick(dialog, BUTTON_NEGATIVE);
                }
            });
        } else if (mPositiveListener != null) {
            setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mPositiveListener.onClick(dialog, BUTTON_POSITIVE);
                }
            });
        }
    }

    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        super.setOnCancelListener(listener);
        // Set for null too, which marks the cancel behavior as chosen and stops the fallback.
        hasOnCancelListener = true;
    }

    @Override
    public void setMessage(CharSequence message) {
        // Before onCreate only the value is kept. A WebView gets the message as a URL to load,
        // with a transparent background; any other view type is rejected.
        if (mMessageView != null) {
            if (mMessageView instanceof TextView) {
                ((TextView) mMessageView).setText(message);
            } else if (mMessageView instanceof WebView) {
                ((WebView) mMessageView).loadUrl(message.toString());
                mMessageView.setBackgroundColor(Color.TRANSPARENT);
            } else {
                throw new RuntimeException("The loaded layout must contain a TextView or a WebView with id 'message'");
            }
        }
        mMessage = message;
    }

    public void setPositiveButton(CharSequence text, final OnClickListener listener) {
        // Without a button view yet, or with null text, text and listener are kept for onCreate;
        // otherwise the button is shown, labelled and wired to call the listener and then dismiss.
        if (mButtonPositive == null || text == null) {
            mPositiveText = text;
            mPositiveListener = listener;
        } else {
            mButtonPositive.setVisibility(View.VISIBLE);
            mButtonPositive.setText(text);
            mButtonPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onClick(StyledAlertDialog.this, BUTTON_POSITIVE);
                    dismiss();
                }
            });
        }
    }

    public void setNegativeButton(CharSequence text, final OnClickListener listener) {
        if (mButtonNegative == null || text == null) {
            mNegativeText = text;
            mNegativeListener = listener;
        } else {
            mButtonNegative.setVisibility(View.VISIBLE);
            mButtonNegative.setText(text);
            mButtonNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onClick(StyledAlertDialog.this, BUTTON_NEGATIVE);
                    dismiss();
                }
            });
        }
    }

    /**
     * Once shown, the checkbox gates the positive button: it is enabled only while checked,
     * starting from the checkbox's current state.
     */
    public void setConfirmationCheckbox(final CharSequence text) {
        if (mCheckbox == null || text == null) {
            mCheckboxText = text;
        } else {
            mCheckbox.setVisibility(View.VISIBLE);
            mCheckbox.setText(text);
            mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (mButtonPositive != null && mButtonPositive.getVisibility() == View.VISIBLE)
                        mButtonPositive.setEnabled(isChecked);
                }
            });
            if (mButtonPositive != null) {
                mButtonPositive.setEnabled(mCheckbox.isChecked());
            }
        }
    }

    /**
     * Layout to inflate; it needs a view with id message, while the button and checkbox views may
     * be absent.
     */
    protected int getDialogLayout() {
        return R.layout.dialog_alert;
    }

}
