/*
 * Command whose execution only shows a short "Download" toast on its context; any exception goes
 * to UiCommand's error handling.
 */
package de.zendetra.command;

import android.content.Context;
import android.widget.Toast;

public class DownloadCommand extends UiCommand {

    public DownloadCommand(Context context) {
        super(context);
    }

    @Override
    protected void onExecute() throws Exception {
        Toast.makeText(getContext(),"Download", Toast.LENGTH_SHORT).show();
    }
}
