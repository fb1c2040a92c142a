package de.zendetra.command;

import android.content.Context;
import android.widget.Toast;

/**
 * Command whose execution only shows a short "Share" toast; any exception goes to UiCommand's
 * error handling.
 */
public class ShareCommand extends UiCommand {

    public ShareCommand(Context context) {
        super(context);
    }

    @Override
    protected void onExecute() throws Exception {
        Toast.makeText(getContext(),"Share", Toast.LENGTH_SHORT).show();
    }
}
