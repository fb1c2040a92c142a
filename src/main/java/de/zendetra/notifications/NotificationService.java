/*
 * Starts the daily notification alarm once the application reports ready, using the current
 * activity as the context for scheduling.
 */
package de.zendetra.notifications;

import de.zendetra.events.ApplicationReadyEvent;
import de.zendetra.util.AppService;
import de.zendetra.util.CurrentActivity;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
@SuppressWarnings("unused")
public class NotificationService extends AppService {

    @Inject
    public NotificationService() {

    }

    public void onEventAsync(ApplicationReadyEvent event) {
        new AlarmReceiver().setAlarm(CurrentActivity.get());
    }
}
