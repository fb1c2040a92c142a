/*
 * Checks whether this build is older than the minimum version the backend demands and, if so,
 * forces the user to update. During setup the last stored minimum is checked, and the service
 * reports readiness only when that check does not block, so a build already known to be outdated
 * never signals ready. After ApplicationReadyEvent, onEventAsync fetches fresh app info, stores
 * its minimum version code and runs the same check. A failing check shows an alert that opens the
 * store listing and then kills the process.
 */
package de.zendetra.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import de.zendetra.MyGoal;
import de.zendetra.R;
import de.zendetra.events.ApplicationReadyEvent;
import de.zendetra.handler.MessageHandler;
import de.zendetra.reporting.Event;
import de.zendetra.rest.ResponseListener;
import de.zendetra.rest.RestClient;
import de.zendetra.rest.Uri;
import de.zendetra.storage.KeyValueStorage;
import de.zendetra.util.App;
import de.zendetra.util.AppService;
import de.zendetra.util.Callback;
import de.zendetra.util.CurrentActivity;
import de.zendetra.util.Tracker;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UpdateService extends AppService {

    private static final String TAG = UpdateService.class.getName();

    @Inject RestClient mRestClient;

    @Inject MessageHandler mMessageHandler;

    @Inject
    public UpdateService() {
    }

    @Override
    public synchronized void setup() {
        // With -1 as the fallback the check cannot fail, since -1 > 87 is false; setupFinished
        // then posts UpdateReadyEvent so AppServicesManager stops waiting for this service.
        if (!handleMinAppVersion(KeyValueStorage.getInt(AppInfo.class, -1))) {
            setupFinished();
        }
    }

    @Override
    public Class<UpdateReadyEvent> getReadyEvent() {
        return UpdateReadyEvent.class;
    }

    /**
     * Called on a background thread of the event bus once the app is ready, so the network request
     * does not block the thread that posted the event.
     */
    public void onEventAsync(ApplicationReadyEvent e) {
        Log.d(TAG, "Starting UpdateService");
        String url = Uri.from("https://app-backend.example/rest").addPath("app").addPath("info").toString();
        mRestClient.get(url, AppInfo.class, new ResponseListener<AppInfo>() {
            @Override
            public void onResponse(AppInfo response) {
                // The new minimum is stored before it is checked, so on the next start setup can
                // block without a network round trip.
                KeyValueStorage.putInt(AppInfo.class, response.getMinVersionCode());
                handleMinAppVersion(response.getMinVersionCode());
            }

            @Override
            public boolean onError(Exception e) {
                // Errors leave the stored minimum and the app state unchanged.
                return true;
            }
        });
    }

    /**
     * Returns true when minVersionCode is above this build's code; for example, a backend value of
     * 88 shows the dialog and returns true, while 87 shows nothing and returns false.
     */
    private boolean handleMinAppVersion(int minVersionCode) {
        // 87 is the version code of this build
        boolean isMinAppVersionViolated = minVersionCode > 87;
        if (isMinAppVersionViolated) {
            // report update-dialog has been displayed
            Tracker.get().report(Event.STATS__COMMON__UPDATE_DIALOG_DISPLAYED);
            // request update and kill the app
            mMessageHandler.alert(MyGoal.getCurrentInstance().getString(R.string.update_required), new Callback<Void>() {
                @Override
                public void call(Void value) {
                    Activity a = CurrentActivity.get();
                    // With no activity on the stack, nothing is opened and the process is not
                    // killed.
                    if (a != null) {
                        String packageName = a.getPackageName();
                        try {
                            a.startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri
                                    .parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException e) {
                            a.startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri
                                    .parse("https://play.google.com/store/apps/details?id=" + packageName)));
                        }
                        // The process ends right after the store intent is started, so the
                        // outdated build cannot keep running once the user confirms.
                        App.kill();
                    }
                }
            });
        }
        return isMinAppVersionViolated;
    }
}
