/*
 * Command that opens ActivityHome on the training overview: onExecute hands ensureOnMain a task
 * that builds an intent with the overview action and the training id, then starts it. Its
 * dependencies are injected from the app component in the constructor. Unlike OpenTrainingCommand
 * it installs nothing and posts no event.
 */
package de.zendetra.command;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import de.zendetra.Constants;
import de.zendetra.MyGoal;
import de.zendetra.activity.ActivityHome;
import de.zendetra.handler.Task;
import de.zendetra.handler.UiTaskHandler;
import de.zendetra.rest.dto.Training;
import de.zendetra.trainings.TrainingService;

import javax.inject.Inject;

public class TrainingOverviewCommand extends UiCommand {
    private final Training training;

    @Inject
    TrainingService mTrainingService;
    @Inject
    UiTaskHandler mUiTaskHandler;

    public TrainingOverviewCommand(Context context, Training training) {
        super(context);
        // This must run before onExecute, which reads mUiTaskHandler.
        MyGoal.getCurrentInstance().getComponent().inject(this);
        this.training = training;
    }

    @Override
    protected void onExecute() throws Exception {
        mUiTaskHandler.ensureOnMain(new Task() {
            @Override
            protected void execute() throws Exception {
                Context context = getContext();
                Intent intent = new Intent(context, ActivityHome.class);
                // SINGLE_TOP reuses ActivityHome when it is already on top rather than starting a
                // second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(Constants.Extra.ACTION, Constants.Action.VIEW_TRAINING_OVERVIEW);
                Bundle bundle = new Bundle();
                // training is read when the task runs, so it must be non-null at that point; its
                // id becomes the id extra.
                bundle.putString(Constants.Extra.ID, training.getId());
                intent.putExtras(bundle);

                context.startActivity(intent);
            }
        });

    }
}
