/*
 * Tests for the work that runs around the home screen. They cover the welcome hint, the newsletter
 * consent prompt and its start counter, the minimum version check via rest/app/info, alarm
 * notifications built from rest/app/message, usage reports, and ErrorEvent handling. Backend
 * answers are changed per test by rewriting app.json in a copy of the backend data. State that
 * carries across restarts sits in shared preferences such as "newsletter" and "welcome". Outcomes
 * are read from dialogs, notifications, request counts and reports the backend received.
 */
package de.zendetra.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import de.zendetra.AppTest;
import de.zendetra.R;
import de.zendetra.account.AccountService;
import de.zendetra.activity.ActivityHome;
import de.zendetra.events.ErrorEvent;
import de.zendetra.events.WelcomeDialogClosedEvent;
import de.zendetra.exception.MyGoalException;
import de.zendetra.fragment.FragmentTraining;
import de.zendetra.handler.ErrorHandler;
import de.zendetra.util.AppService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

public class BackgroundServicesTest extends AppTest {

    private String text(String id) {
        final View view = phone.find(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    /**
     * Counts reports for one action. The trailing "&" stops a name that is a prefix of another
     * from matching it.
     */
    private long reports(String action) {
        return backend().reports().stream().filter(r -> r.contains("action_name=" + action + "&")).count();
    }

    /** A copy of the backend's data whose app.json is the given text. */
    private void appData(String appJson) throws Exception {
        // Overwrites app.json in the copied backend data, so the next request for app data serves
        // this text.
        Files.writeString(new File(backendCopy(), "data/app.json").toPath(), appJson);
    }

    @Test
    public void theWelcomeHintShowsOnceAndItsCloseIsAnnounced() throws Exception {
        record(WelcomeDialogClosedEvent.class);
        // The first start shows the hint as the local welcome.html asset in a WebView, reports its
        // display once, and posts the closed event once on OK.
        startToHome(false);
        assertNotNull(phone.dialog());
        assertEquals("file:///android_asset/welcome.html", ((WebView) phone.find("message")).getUrl());
        assertTrue(waitFor(() -> reports("welcome_dialog_displayed") == 1, 3000));
        phone.tap("button_positive");
        assertEquals(1, recorded(WelcomeDialogClosedEvent.class).size());

        // After a restart the hint stays hidden, so the display report count is still 1.
        phone.back();
        startToHome(true);
        phone.run(500);
        assertEquals(1, reports("welcome_dialog_displayed"));
    }

    @Test
    public void theNewsletterPromptComesOnTheSecondCheckAndTheAnswerIsKept() throws Exception {
        startToHome(false);
        // The prompt's OK stays disabled until the checkbox is ticked. Confirming stores consent
        // for the test account, which the backend records as "country:de".
        phone.tap("button_positive");
        // The welcome hint's close is the second check: with no consent on record it prompts.
        assertTrue(waitFor(() -> phone.find("checkbox") != null, 5000));
        assertFalse(phone.find("button_positive").isEnabled());
        phone.tap("checkbox");
        phone.tap("button_positive");
        assertTrue(waitFor(() -> "country:de".equals(backend().consent("user@example.com")), 5000));

        // Third and later checks find the consent.
        startToHome(true);
        // At least three newsletter GETs means a third check has run. With consent stored it shows
        // no dialog.
        assertTrue(waitFor(() -> requests("GET trainer.example/rest/newsletter") >= 3, 5000));
        phone.run(300);
        assertNull(phone.dialog());
    }

    @Test
    public void noThanksRemovesTheConsentAndOnlyEveryThirdCheckPrompts() throws Exception {
        // Marking the welcome hint as displayed keeps it out of the way, so only the newsletter
        // logic decides whether a dialog appears.
        preference("welcome", "welcome.displayed", true);
        // The count before a check is 3: no prompt.
        RuntimeEnvironment.getApplication().getSharedPreferences("newsletter", Context.MODE_PRIVATE).edit()
                .putInt("newsletter.display.times", 3).commit();
        startToHome(false);
        assertTrue(waitFor(() -> requests("rest/newsletter") == 1, 5000));
        phone.run(300);
        assertNull(phone.dialog());
        // The next one, with the count at 4, prompts.
        startToHome(true);
        assertTrue(waitFor(() -> phone.find("button_negative") != null, 5000));
        // "No thanks" records the consent as "declined" and sends one delete request carrying the
        // URL-encoded email, with @ written as %40.
        phone.tap("button_negative");
        assertTrue(waitFor(() -> "declined".equals(backend().consent("user@example.com")), 5000));
        assertTrue(requests("newsletter/delete?email=user%40example.com") == 1);
    }

    @Test
    public void aHigherMinimumVersionAsksForTheUpdateAndBlocksTheNextStart() throws Exception {
        // No newsletter prompt in between: its count stays off the prompting ones.
        RuntimeEnvironment.getApplication().getSharedPreferences("newsletter", Context.MODE_PRIVATE).edit()
                .putInt("newsletter.display.times", 2).commit();
        // minVersionCode 87 passes without a dialog while 88 shows update_required, and each start
        // makes one info request.
        appData("{\"minVersionCode\": 87, \"messages\": []}");
        startToHome();
        assertTrue(waitFor(() -> requests("rest/app/info") == 1, 5000));
        phone.run(300);
        assertNull(phone.dialog());

        appData("{\"minVersionCode\": 88, \"messages\": []}");
        startToHome(true);
        final String message = RuntimeEnvironment.getApplication().getString(R.string.update_required);
        assertTrue(waitFor(() -> message.equals(text("message")), 5000));
        // OK on the update message kills the app. phone.outside holds intents sent outside the
        // app, and its last entry must open the store page.
        phone.tap("button_positive");
        assertTrue(phone.killed());
        assertEquals("market://details?id=de.zendetra", phone.outside.get(phone.outside.size() - 1).getDataString());

        // The stored minimum holds the next start at once, before any request.
        for (android.app.Activity a : phone.activities()) {
            a.finish();
        }
        phone.pump(0);
        final long infos = requests("rest/app/info");
        phone.launch();
        assertTrue(waitFor(() -> message.equals(text("message")), 5000));
        assertFalse(phone.top() instanceof ActivityHome);
        assertEquals(infos, requests("rest/app/info"));
    }

    @Test
    public void theDailyAlarmPostsTheNewestMessageOnceAndItsTapOpensTheTraining() throws Exception {
        startToHome();
        // fireAlarm sits inside the wait condition so it is retried until a notification appears.
        // Title and text come from the newest message.
        assertTrue(waitFor(() -> phone.fireAlarm() && !phone.notifications().isEmpty(), 5000));
        final Notification n = phone.notifications().get(0);
        assertEquals("My Goal", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("New this week: try the Morning run drills.", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Tapped when the app is not running, it opens the training.
        for (android.app.Activity a : phone.activities()) {
            a.finish();
        }
        assertTrue(waitFor(() -> phone.activities().isEmpty(), 3000));
        phone.openNotification();
        assertTrue(waitFor(() -> phone.top() instanceof ActivityHome
                && ((ActivityHome) phone.top()).getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentTraining, 10000));
        // The stored id is the newest: the next alarm posts nothing.
        final long messages = requests("rest/app/message");
        // The next alarm asks for messages after id 7 with last=7 and posts nothing new.
        phone.fireAlarm();
        assertTrue(waitFor(() -> requests("rest/app/message") > messages, 5000));
        assertTrue(requests("rest/app/message?last=7") >= 1);
        phone.run(300);
        assertTrue(phone.notifications().isEmpty());
    }

    @Test
    public void eachMessageTapOpensItsOwnItem() throws Exception {
        final String app = Files.readString(new File("stubs/backend/data/app.json").toPath());
        // The non-greedy pattern removes the message object with id 7 up to its first "},", so the
        // first alarm posts only the older message. Restoring the file then adds the Morning run
        // one, for two notifications in all.
        appData(app.replaceAll("(?s)\\{\\s*\"id\": 7.*?\\},", ""));
        startToHome();
        assertTrue(waitFor(() -> phone.fireAlarm() && phone.notifications().size() == 1, 5000));
        appData(app);
        assertTrue(waitFor(() -> phone.fireAlarm() && phone.notifications().size() == 2, 5000));
        for (android.app.Activity a : phone.activities()) {
            a.finish();
        }
        assertTrue(waitFor(() -> phone.activities().isEmpty(), 3000));
        // Sending the Morning run notification's content intent with no activity running must open
        // that message's training.
        phone.notifications().stream().filter(n -> n.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
                .contains("Morning run")).findFirst().get().contentIntent.send();
        phone.pump(0);
        assertTrue(waitFor(() -> phone.top() instanceof ActivityHome
                && ((ActivityHome) phone.top()).getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentTraining, 10000));
    }

    @Test
    public void usageReportsFollowTheirOnceAndPeriodRules() throws Exception {
        startToHome();
        // A first start reports initial_start and the daily, weekly and monthly usage once each,
        // and no "updated".
        assertTrue(waitFor(() -> reports("app_started") == 1, 5000));
        phone.run(500);
        assertEquals(1, reports("initial_start"));
        assertEquals(1, reports("daily_usage"));
        assertEquals(1, reports("weekly_usage"));
        assertEquals(1, reports("monthly_usage"));
        // A first start only notes the version.
        assertEquals(0, reports("updated"));

        // The restart reports the first session's app_ended. Initial, daily and monthly counts
        // stay at 1, so they fire only once per install or period.
        startToHome(true);
        assertTrue(waitFor(() -> reports("app_started") == 2, 5000));
        phone.run(500);
        assertEquals(1, reports("app_ended"));
        assertEquals(1, reports("initial_start"));
        assertEquals(1, reports("daily_usage"));
        assertEquals(1, reports("monthly_usage"));
    }

    @Test
    public void errorsShowTheirMessageThenRunTheCallbackOrEndTheApp() throws Exception {
        startToHome();
        final AtomicBoolean called = new AtomicBoolean();
        // A MyGoalException with display text and a callback: OK must run the callback and leave
        // the app alive.
        EventBus.getDefault().post(new ErrorEvent(new MyGoalException("test").display("Shown text")
                .callback(v -> called.set(true))));
        phone.pump(0);
        assertEquals("Shown text", text("message"));
        phone.tap("button_positive");
        assertTrue(called.get());
        assertFalse(phone.killed());

        // Other exceptions are only logged and reported.
        final Field field = AccountService.class.getDeclaredField("mErrorHandler");
        field.setAccessible(true);
        final ErrorHandler errors = (ErrorHandler) field.get(AppService.get().stream()
                .filter(s -> s instanceof AccountService).findFirst().get());
        errors.handle(new IllegalStateException("test"));
        phone.pump(0);
        assertNull(phone.dialog());
        assertTrue(waitFor(() -> reports("IllegalStateException") == 1, 3000));

        // A fatal MyGoalException: OK on its message must kill the app.
        EventBus.getDefault().post(new ErrorEvent(new MyGoalException("test").display("Fatal text").fatal(true)));
        phone.pump(0);
        phone.tap("button_positive");
        assertTrue(phone.killed());
    }
}
