/*
 * Listens for activity-created events and acts only for the home activity, and only while the
 * welcome preference flag is unset. It writes the flag before anything is shown, then reports the
 * display to the tracker. It then opens a styled web dialog with the welcome HTML, whose OK button
 * and cancel path both post the closed event on the injected bus.
 */
package de.zendetra.welcome;

import android.app.Activity;
import android.content.Context;

import de.greenrobot.event.EventBus;
import de.zendetra.R;
import de.zendetra.activity.ActivityHome;
import de.zendetra.events.ActivityCreatedEvent;
import de.zendetra.events.WelcomeDialogClosedEvent;
import de.zendetra.handler.MessageHandler;
import de.zendetra.reporting.Event;
import de.zendetra.util.AppService;
import de.zendetra.util.CurrentActivity;
import de.zendetra.util.Tracker;
import de.zendetra.view.StyledWebViewAlertDialog;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Shows the welcome hint once, when the home screen opens for the first time, and posts
 * WelcomeDialogClosedEvent when it is closed.
 */
@Singleton
public class WelcomeService extends AppService {

    private static final String PREFERENCES_WELCOME = "welcome";
    private static final String PREFERENCES_WELCOME_DISPLAYED = "welcome.displayed";

    @Inject
    MessageHandler mMessageHandler;

    @Inject
    EventBus mEventBus;

    private final CurrentActivity mCurrentActivity;

    @Inject
    public WelcomeService(CurrentActivity currentActivity) {
        mCurrentActivity = currentActivity;
    }

    public void onEventMainThread(ActivityCreatedEvent event) {
        final Activity activity = event.getActivity();
        if (!(activity instanceof ActivityHome)) {
            return;
        }
        // A stored true flag means the hint was already shown on this install, so the method ends
        // here.
        if (activity.getSharedPreferences(PREFERENCES_WELCOME, Context.MODE_PRIVATE)
                .getBoolean(PREFERENCES_WELCOME_DISPLAYED, false)) {
            return;
        }
        // The flag is written before the dialog shows, so a home screen created again while the
        // dialog is still open does not bring up a second dialog.
        activity.getSharedPreferences(PREFERENCES_WELCOME, Context.MODE_PRIVATE).edit()
                .putBoolean(PREFERENCES_WELCOME_DISPLAYED, true).apply();
        Tracker.get().report(Event.STATS__COMMON__WELCOME_DIALOG_DISPLAYED);

        final StyledWebViewAlertDialog dialog = new StyledWebViewAlertDialog(activity);
        dialog.setMessage(activity.getString(R.string.html_welcome));
        // Pressing OK and cancelling both post the same event, so listeners waiting for the close
        // go on either way.
        dialog.setPositiveButton(activity.getString(R.string.button_ok),
                (d, which) -> mEventBus.post(new WelcomeDialogClosedEvent()));
        dialog.setOnCancelListener(d -> mEventBus.post(new WelcomeDialogClosedEvent()));
        dialog.show();
    }
}
