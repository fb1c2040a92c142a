/*
 * Robolectric tests of the app's start sequence. They cover the splash screen's fade and progress,
 * the terms screen (ActivityGtc) on a first start, the acceptance flag in the "eula" preferences,
 * declining with back, skipping the terms once they are accepted, and a closed app ignoring later
 * events. Each test launches through the shared phone helper, moves the clock with pump, and reads
 * events captured by record and recorded.
 */
package de.zendetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import de.greenrobot.event.EventBus;
import de.zendetra.AppTest;
import de.zendetra.R;
import de.zendetra.events.ApplicationFinishedEvent;
import de.zendetra.events.ApplicationReadyEvent;
import de.zendetra.events.GtcAcceptedEvent;
import de.zendetra.events.GtcDeclinedEvent;
import de.zendetra.view.ViewProgressBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public class SplashAndTermsTest extends AppTest {

    /**
     * Reads the same preference file and key that secondStartSkipsTheTerms writes. The default of
     * false means an untouched install counts as not accepted.
     */
    private boolean accepted() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("eula", Context.MODE_PRIVATE)
                .getBoolean("eula.accepted", false);
    }

    @Test
    public void splashAnimatesThenOpensTermsOnFirstStart() throws Exception {
        // Uptime is taken before launch, so the last assertion demands at least 1200 ms between
        // launch and the terms screen appearing.
        final long start = SystemClock.uptimeMillis();
        final ActivitySplash splash = (ActivitySplash) phone.launch();
        final ImageView logo = splash.findViewById(R.id.logo);
        assertTrue(Shadows.shadowOf(logo).getAnimations().get(0) instanceof AlphaAnimation);
        // Steps the clock 100 ms at a time until the terms activity is on top.
        while (!(phone.top() instanceof ActivityGtc)) {
            phone.pump(100);
        }
        // By the time the terms open, the splash progress bar must have moved above zero.
        assertTrue(((ViewProgressBar) splash.findViewById(R.id.progressbar)).getProgress() > 0f);
        assertTrue(SystemClock.uptimeMillis() - start >= 1200);
    }

    @Test
    public void footerOpensTheTargetPage() {
        final ActivitySplash splash = (ActivitySplash) phone.launch();
        splash.findViewById(R.id.footer).performClick();
        final Intent intent = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(splash.getString(R.string.splash_footer_target), intent.getDataString());
    }

    @Test
    public void acceptStoresTheFlagAndStartsTheServices() {
        phone.launch();
        // 1300 ms passes the 1200 ms splash minimum checked in the first test, so the terms screen
        // is on top before the tap.
        phone.pump(1300);
        record(GtcAcceptedEvent.class);
        // tap reports success as a boolean; asserting it makes a missing button fail here rather
        // than later.
        assertTrue(phone.tap("button_accept"));
        assertTrue(accepted());
        assertEquals(1, recorded(GtcAcceptedEvent.class).size());
        // After one accept the button is disabled, so the single recorded acceptance event cannot
        // be followed by another tap.
        assertFalse(phone.top().findViewById(R.id.button_accept).isEnabled());
    }

    @Test
    public void declineOrBackEndsTheApp() {
        phone.launch();
        phone.pump(1300);
        record(GtcDeclinedEvent.class, ApplicationFinishedEvent.class);
        // Back on the terms screen counts as declining: the flag stays false, one decline event is
        // posted, and no activity is left.
        phone.back();
        phone.pump(100);
        assertFalse(accepted());
        assertEquals(1, recorded(GtcDeclinedEvent.class).size());
        // Only a lower bound is required for the finish event, unlike the exact count for the
        // decline.
        assertTrue(recorded(ApplicationFinishedEvent.class).size() >= 1);
        assertTrue(phone.activities().isEmpty());
    }

    @Test
    public void secondStartSkipsTheTerms() {
        // commit writes synchronously, so the flag is stored before launch reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("eula", Context.MODE_PRIVATE).edit()
                .putBoolean("eula.accepted", true).commit();
        record(GtcAcceptedEvent.class);
        phone.launch();
        phone.pump(1300);
        // With the flag set, the acceptance event is still posted once at start, but the terms
        // screen is never shown.
        assertEquals(1, recorded(GtcAcceptedEvent.class).size());
        assertFalse(phone.top() instanceof ActivityGtc);
    }

    @Test
    public void anAppClosedBeforeItsNextStepStartsNothing() throws Exception {
        phone.launch();
        // Finishes the splash before its timed next step. pump(0) runs the pending main-looper
        // work, and 1300 ms then passes the point where the splash would move on.
        phone.top().finish();
        phone.pump(0);
        phone.pump(1300);
        // The ready event is posted by hand to drive any handler that would open the next screen,
        // and run(1000) lets that work settle.
        EventBus.getDefault().post(new ApplicationReadyEvent());
        phone.run(1000);
        assertTrue(phone.activities().isEmpty());
        // Crash reports reach the backend, so this checks that no handler threw a
        // NullPointerException while acting on the finished activity.
        assertFalse(backend().reports().stream().anyMatch(r -> r.contains("NullPointerException")));
    }
}
