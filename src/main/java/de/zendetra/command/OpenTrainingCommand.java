/*
 * Command that installs a training and then, only when installation reports success, opens
 * ActivityHome with the view-training action and the training id and posts a
 * StartingTrainingEvent. The three services are injected from the app component in the
 * constructor, after UiCommand's constructor has already injected the error handler. When install
 * reports failure, nothing further happens here, and only exceptions thrown directly out of
 * install reach onFailed.
 */
package de.zendetra.command;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import de.greenrobot.event.EventBus;
import de.zendetra.Constants;
import de.zendetra.MyGoal;
import de.zendetra.activity.ActivityHome;
import de.zendetra.events.StartingTrainingEvent;
import de.zendetra.handler.Task;
import de.zendetra.handler.UiTaskHandler;
import de.zendetra.rest.dto.Training;
import de.zendetra.trainings.TrainingService;

import javax.inject.Inject;

public class OpenTrainingCommand extends UiCommand {
    final Training training;

    @Inject
    TrainingService mTrainingService;

    @Inject
    EventBus eventBus;

    @Inject
    UiTaskHandler mUiTaskHandler;

    public OpenTrainingCommand(Context context, Training training) {
        super(context);
        // Injection has to finish before onExecute runs, because onExecute uses all three injected
        // fields.
        MyGoal.getCurrentInstance().getComponent().inject(this);
        this.training = training;
    }

    @Override
    protected void onExecute() throws Exception {
        // The callback receives only a success flag, so a failed install opens nothing and posts
        // no event.
        mTrainingService.install(this.training, success -> {
            if (success) {
                // The intent is built and started inside a Task passed to ensureOnMain rather than
                // directly in the callback.
                mUiTaskHandler.ensureOnMain(new Task() {
                    @Override
                    protected void execute() throws Exception {
                        Context context = getContext();
                        Intent intent = new Intent(context, ActivityHome.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra(Constants.Extra.ACTION, Constants.Action.VIEW_TRAINING);
                        Bundle bundle = new Bundle();
                        bundle.putString(Constants.Extra.ID, training.getId());
                        intent.putExtras(bundle);

                        context.startActivity(intent);
                        // The event is posted only after startActivity has been called for this
                        // training.
                        eventBus.post(new StartingTrainingEvent());

                    }
                });
            }
        });

    }
}
