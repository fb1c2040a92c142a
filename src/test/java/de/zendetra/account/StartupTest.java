/*
 * Runs the app's start-up through the Phone helper and the test backend, then checks the outcomes:
 * sign-in, preloading, arrival at home and reuse of the token. It also checks the account picker
 * when several accounts exist, the reported errors when permission or an account is missing, and
 * the clearing of stored data when the catalog version or code changes. Further cases cover a down
 * backend or unexpected JSON, which fall back to stored data or show the network error, and a
 * vanished account giving way to the one left. stored searches the saved files, and account reads
 * AccountService's private account by reflection.
 */
package de.zendetra.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.GsonBuilder;

import de.greenrobot.event.EventBus;

import de.zendetra.AppTest;
import de.zendetra.R;
import de.zendetra.activity.ActivityHome;
import de.zendetra.events.ApplicationReadyEvent;
import de.zendetra.rest.TokenService;
import de.zendetra.rest.dto.Token;
import de.zendetra.trainings.TrainingsReadyEvent;
import de.zendetra.util.AppService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAccountManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StartupTest extends AppTest {

    /**
     * Walks the app's external files folder and returns the first file with that exact name. It
     * returns null when there is none, and also when walking fails. The one-element array lets the
     * lambda hand the result out.
     */
    private static File stored(String name) {
        final File[] found = {null};
        try (var files = Files.walk(RuntimeEnvironment.getApplication().getExternalFilesDir(null).toPath())) {
            files.filter(f -> f.getFileName().toString().equals(name)).findFirst().ifPresent(f -> found[0] = f.toFile());
        } catch (Exception ignored) {
        }
        return found[0];
    }

    @Test
    public void startupSignsInPreloadsAndOpensHome() throws Exception {
        record(AccountReadyEvent.class, TrainingsReadyEvent.class, ApplicationReadyEvent.class);
        startToHome();
        assertEquals(1, recorded(AccountReadyEvent.class).size());
        assertEquals(1, recorded(TrainingsReadyEvent.class).size());
        assertEquals(1, recorded(ApplicationReadyEvent.class).size());
        // Each check is a substring match on the request lines and only needs the call to have
        // happened at least once.
        assertTrue(requests("POST backend.example/rest/auth/google") >= 1);
        assertTrue(requests("GET trainer.example/rest/categories?") >= 1);
        assertTrue(requests("trainings-free?filter=purchased") >= 1);
        assertTrue(stored("categories.json") != null);
        assertTrue(TokenService.isValid(account().getToken()));

        // A later request reuses the token.
        final long signIns = requests("auth/google");
        // Moves from page 0 to the all-trainings page, where the Strength tile sits.
        phone.swipe(1);
        phone.tap("Strength");
        assertTrue(waitFor(() -> requests("rest/categories/c1") == 1, 5000));
        assertEquals(signIns, requests("auth/google"));
    }

    /** The account that AccountService set up. */
    private static Account account() {
        // Takes the first registered AppService that is an AccountService; the Optional get throws
        // if none is registered.
        final AccountService service = (AccountService) AppService.get().stream()
                .filter(s -> s instanceof AccountService).findFirst().get();
        try {
            final Field field = AccountService.class.getDeclaredField("mAccount");
            field.setAccessible(true);
            return (Account) field.get(service);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void deniedPermissionIsReportedAndSetupStops() throws Exception {
        record(AccountReadyEvent.class);
        // With permissions refused, the setup must report NoContactsPermissionException to the
        // backend and never post AccountReadyEvent.
        phone.grantPermissions = false;
        preference("eula", "eula.accepted", true);
        phone.launch();
        assertTrue(waitFor(() -> backend().reports().stream().anyMatch(r -> r.contains("NoContactsPermissionException")), 5000));
        assertTrue(recorded(AccountReadyEvent.class).isEmpty());
    }

    @Test
    public void severalAccountsOpenThePickerWhoseAnswerSetsTheAccount() throws Exception {
        // A second Google account beside the one already there makes the app ask the user to pick
        // an account.
        Shadows.shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new android.accounts.Account("second@example.com", "com.google"));
        record(AccountReadyEvent.class);
        preference("eula", "eula.accepted", true);
        phone.launch();
        // phone.outside holds the intents the app sent outside itself; the first one is taken as
        // the picker.
        assertTrue(waitFor(() -> !phone.outside.isEmpty(), 5000));
        final Intent picker = phone.outside.get(0);
        final Activity asking = phone.top();
        // A cancelled pick must be reported as NoAccountException and leave no account set. The
        // same picker is then answered a second time.
        Shadows.shadowOf(asking).receiveResult(picker, Activity.RESULT_CANCELED, null);
        phone.pump(0);
        assertTrue(waitFor(() -> backend().reports().stream().anyMatch(r -> r.contains("NoAccountException")), 5000));
        assertTrue(recorded(AccountReadyEvent.class).isEmpty());

        // Answering with KEY_ACCOUNT_NAME picks that account, which must reach home with exactly
        // one AccountReadyEvent.
        Shadows.shadowOf(asking).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "second@example.com"));
        assertTrue(waitFor(() -> phone.top() instanceof ActivityHome, 20000));
        assertEquals(1, recorded(AccountReadyEvent.class).size());
        assertEquals("second@example.com", account().getUsername());
    }

    @Test
    public void aTokenIsValidWithTenMinutesLeft() {
        // The same pattern is given to Gson, so the expiry written here parses back to the same
        // instant, cut to the second.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        final long now = System.currentTimeMillis();
        // Builds a Token from JSON with the given value and an expiry the given number of
        // milliseconds from now.
        final java.util.function.BiFunction<String, Long, Token> token = (value, left) ->
                new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create().fromJson("{\"token\":\"" + value
                        + "\",\"expiry_date\":\"" + format.format(new Date(now + left)) + "\"}", Token.class);
        assertFalse(TokenService.isValid(null));
        // A blank value is rejected even with an hour left.
        assertFalse(TokenService.isValid(token.apply(" ", 3_600_000L)));
        // 590 s left fails and 605 s passes, so the cut-off lies between them. The margins absorb
        // the lost milliseconds and the time the test takes.
        assertFalse(TokenService.isValid(token.apply("t", 590_000L)));
        assertTrue(TokenService.isValid(token.apply("t", 605_000L)));
    }

    /** Runs the training service's start again, as a new account set-up would. */
    private void restartTrainings(String request) throws InterruptedException {
        // The count is taken before posting, so the wait ends only once the new start has made at
        // least one more such request.
        final long before = requests(request);
        EventBus.getDefault().post(new AccountReadyEvent());
        assertTrue(waitFor(() -> requests(request) > before, 5000));
        // A further half second gives work after the request, such as clearing or storing, time to
        // run.
        phone.run(500);
    }

    /** Whether the stored categories were cleared since the time: gone, or stored anew after it. */
    private static boolean clearedSince(long time) {
        final File file = stored("categories.json");
        // A modification time after the given one means the file was deleted and written again.
        return file == null || file.lastModified() > time;
    }

    @Test
    public void aChangedVersionOrCodeClearsTheLocalStorage() throws Exception {
        startToHome();
        final File catalog = new File(backendCopy(), "data/catalog.json");

        // Time of the first store; the sleep keeps any later rewrite apart from it.
        final long first = stored("categories.json").lastModified();
        Thread.sleep(20);
        // With version and code unchanged, a restart must leave the stored file as it was.
        restartTrainings("rest/user/code");
        assertFalse(clearedSince(first));

        // Changing the catalog version in the backend copy must clear the stored data on the next
        // start.
        Files.writeString(catalog.toPath(), Files.readString(catalog.toPath()).replace("\"version\": \"1\"", "\"version\": \"2\""));
        restartTrainings("rest/version/categories");
        assertTrue(waitFor(() -> clearedSince(first), 5000));

        // A further start stores the data again and gives a fresh time for the code check.
        restartTrainings("rest/user/code");
        assertTrue(waitFor(() -> stored("categories.json") != null, 5000));
        final long second = stored("categories.json").lastModified();
        Thread.sleep(20);
        // Only the code string changes this time, and that alone must also clear the stored data.
        Files.writeString(catalog.toPath(), Files.readString(catalog.toPath()).replace("\"code\": \"2026-12\"", "\"code\": \"2027-01\""));
        restartTrainings("rest/user/code");
        assertTrue(waitFor(() -> clearedSince(second), 5000));
    }

    @Test
    public void withoutTheBackendTheStoredDataIsUsedOrTheNetworkErrorShows() throws Exception {
        startToHome();
        // After one full start, the backend goes down; a second launch must still reach home and
        // show Strength from the stored data.
        backend().setDown(true);
        for (Activity a : phone.activities()) {
            a.finish();
        }
        phone.pump(0);
        assertTrue(phone.activities().isEmpty());
        phone.launch();
        assertTrue(waitFor(() -> phone.top() instanceof ActivityHome, 20000));
        phone.swipe(1);
        assertTrue(phone.find("Strength") != null);
    }

    @Test
    public void withoutTheBackendOrStoredDataTheNetworkErrorShows() throws Exception {
        // Down before the first start, so nothing is stored; the dialog's message view must show
        // error_network, and the wait allows up to a minute.
        backend().setDown(true);
        preference("eula", "eula.accepted", true);
        phone.launch();
        final String message = RuntimeEnvironment.getApplication().getString(R.string.error_network);
        assertTrue(waitFor(() -> phone.dialog() != null && phone.find("message") instanceof TextView
                && message.equals(((TextView) phone.find("message")).getText().toString()), 60000));
    }

    @Test
    public void aBodyThatIsNotTheExpectedJsonShowsTheNetworkError() throws Exception {
        final File catalog = new File(backendCopy(), "data/catalog.json");
        // Turning the name into an array keeps the JSON valid but breaks the expected shape, which
        // must also end in the network error.
        Files.writeString(catalog.toPath(), Files.readString(catalog.toPath())
                .replace("\"name\": \"Strength\"", "\"name\": [\"Strength\"]"));
        preference("eula", "eula.accepted", true);
        phone.launch();
        final String message = RuntimeEnvironment.getApplication().getString(R.string.error_network);
        assertTrue(waitFor(() -> phone.dialog() != null && phone.find("message") instanceof TextView
                && message.equals(((TextView) phone.find("message")).getText().toString()), 10000));
    }

    @Test
    public void anAccountGoneFromThePhoneGivesWayToTheOneLeft() throws Exception {
        startToHome();
        final ShadowAccountManager accounts = Shadows.shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()));
        // Only the second account is left on the phone; a fresh start after every activity has
        // finished must switch to it.
        accounts.removeAllAccounts();
        accounts.addAccount(new android.accounts.Account("second@example.com", "com.google"));
        startToHome(true);
        assertEquals("second@example.com", account().getUsername());
    }
}
