/*
 * StyledAlertDialog that differs only in the layout it inflates, dialog_alert_webview.
 */
package de.zendetra.view;

import android.content.Context;

import de.zendetra.R;

public class StyledWebViewAlertDialog extends StyledAlertDialog {

    public StyledWebViewAlertDialog(Context context) {
        super(context);
    }

    @Override
    protected int getDialogLayout() {
        return R.layout.dialog_alert_webview;
    }
}
