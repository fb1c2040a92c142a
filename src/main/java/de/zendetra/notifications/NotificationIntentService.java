/*
 * Background worker started by the alarm receiver that polls the backend for the latest app
 * message and posts it as a notification. It reads the last shown message id from its own
 * preferences, raises it to a floor, and sends it with the device language as query parameters. A
 * reply with a new id is shown and its id stored. Every path ends by releasing the wake lock taken
 * when the receiver started this service.
 */
package de.zendetra.notifications;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import de.zendetra.Constants;
import de.zendetra.R;
import de.zendetra.activity.ActivitySplash;
import de.zendetra.rest.ResponseListener;
import de.zendetra.rest.RestClient;
import de.zendetra.rest.Uri;
import de.zendetra.update.AppMessage;
import de.zendetra.util.Lang;

public class NotificationIntentService extends IntentService {

    public static final String LOG_TAG = "NotificationIntentServ";
    public static final String TAG = "MyGoalNotificationService";

    /**
     * Floor for the id sent as last and compared with the reply; stored ids below it count as this
     * value.
     */
    private static final int MIN_MESSAGE_ID = 5;

    NotificationCompat.Builder builder;

    private NotificationManager mNotificationManager;

    public NotificationIntentService() {
        // The name given to IntentService labels its worker thread.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        try {
            // Stored ids default to -1, so with nothing stored this is max(-1, 5) = 5; a stored 12
            // stays 12.
            final int storedMessageId = getMinMessageId(getStoredMessageId());

            final String query = Uri.from("https://app-backend.example/rest")
                    .addPath("app")
                    .addPath("message")
                    .addParam("last", Integer.toString(storedMessageId))
                    .addParam("lang", Lang.get())
                    .toString();

            new RestClient().get(query, AppMessage.class, new ResponseListener<AppMessage>() {
                @Override
                public void onResponse(AppMessage response) {
                    try {
                        // An id of -1 means no message; the comparison uses the floored value, so
                        // with nothing stored a reply with id 5 is treated as already seen.
                        if (response.getId() != -1 && storedMessageId != response.getId()) {

                            sendNotification(response);
                            // Stored only after the notification is posted, so a throw in
                            // sendNotification leaves the old id and the message is offered again
                            // on the next poll.
                            putStoredMessageId(response.getId());
                        }
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Failed to process notification service intent", e);
                    } finally {
                        // finally releases the wake lock even when posting the notification fails.
                        AlarmReceiver.completeWakefulIntent(intent);
                    }
                }

                @Override
                public boolean onError(Exception exception) {
                    AlarmReceiver.completeWakefulIntent(intent);
                    return true;
                }
            });
        } catch (Exception e) {
            // Failures while building the query or starting the request also release the wake lock
            // here.
            Log.e(LOG_TAG, "Failed to process notification service intent", e);
            AlarmReceiver.completeWakefulIntent(intent);
        }
    }

    private void sendNotification(AppMessage message) {

        mNotificationManager = (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);

        Intent intent = new Intent(this, ActivitySplash.class);

        // A training id wins over a category id; with neither, the notification just opens the
        // splash screen with no action extra.
        if (message.getTrainingId() != null) {
            intent.putExtra(Constants.Extra.ACTION, Constants.Action.VIEW_TRAINING);

            Bundle b = new Bundle();
            b.putString(Constants.Extra.ID, message.getTrainingId());
            intent.putExtras(b);

        } else if (message.getCategoryId() != null) {
            intent.putExtra(Constants.Extra.ACTION, Constants.Action.VIEW_CATEGORY);

            Bundle b = new Bundle();
            b.putString(Constants.Extra.ID, message.getCategoryId());
            intent.putExtras(b);
        }

        // The message id serves as request code and notification id, so distinct messages get
        // separate entries while a repeated id updates the extras and replaces the earlier
        // notification.
        PendingIntent contentIntent = PendingIntent.getActivity(this, message.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(getString(R.string.app_name))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message.getMessage()))
                        .setContentText(message.getMessage());

        mBuilder.setContentIntent(contentIntent);
        // Tapping the notification also dismisses it.
        mBuilder.setAutoCancel(true);
        mNotificationManager.notify(message.getId(), mBuilder.build());
    }

    private int getStoredMessageId() {
        return getPreferences().getInt(AppMessage.class.toString(), -1);
    }

    private int getMinMessageId(int messageId) {
        return Math.max(messageId, MIN_MESSAGE_ID);
    }

    private void putStoredMessageId(int messageId) {
        getPreferences().edit().putInt(AppMessage.class.toString(), messageId).commit();
    }

    private SharedPreferences getPreferences() {
        // The preferences file is named by this class's toString text, and the stored id uses the
        // AppMessage class's toString text as its key.
        return getSharedPreferences(this.getClass().toString(), MODE_PRIVATE);
    }
}
