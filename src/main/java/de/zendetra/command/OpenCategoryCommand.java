/*
 * Command that opens ActivityHome on one category: it builds an intent with the view-category
 * action and the category id in its extras, then starts it from the stored context.
 */
package de.zendetra.command;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import de.zendetra.Constants;
import de.zendetra.activity.ActivityHome;

public class OpenCategoryCommand extends UiCommand {
    private final String mCategoryId;

    public OpenCategoryCommand(Context context, String categoryId) {
        super(context);
        mCategoryId = categoryId;
    }

    @Override
    protected void onExecute() throws Exception {
        Context context = getContext();
        Intent intent = new Intent(context, ActivityHome.class);
        // SINGLE_TOP reuses ActivityHome when it is already on top rather than stacking a second
        // copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(Constants.Extra.ACTION, Constants.Action.VIEW_CATEGORY);
        Bundle bundle = new Bundle();
        bundle.putString(Constants.Extra.ID, mCategoryId);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }
}
