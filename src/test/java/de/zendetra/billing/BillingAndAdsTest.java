/*
 * Tests for in-app purchases and ads: purchase-manager setup and its failure, failed and paid
 * purchases from a training overview, purchases already owned at the store, banner ads that depend
 * on owned purchases, and the interstitial on every fifth training start. Store behaviour is
 * steered by static fields of IabHelper, reached through reflection, and by setPaid. Outcomes are
 * read from posted events, the purchases the backend records and usage actions reported to it.
 */
package de.zendetra.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import de.zendetra.AppTest;
import de.zendetra.R;
import de.zendetra.activity.ActivityHome;
import de.zendetra.ads.AdsReadyEvent;
import de.zendetra.billing.util.Purchase;
import de.zendetra.command.OpenCategoryCommand;
import de.zendetra.events.ApplicationReadyEvent;
import de.zendetra.events.StartingTrainingEvent;
import de.zendetra.rest.dto.Training;
import de.zendetra.util.AppService;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import stubs.shadows.ShadowInterstitialAd;

public class BillingAndAdsTest extends AppTest {

    private ActivityHome home;

    /**
     * Picks the PurchaseService out of the services AppService holds; get() throws
     * NoSuchElementException if none is registered.
     */
    private static PurchaseService purchases() {
        return (PurchaseService) AppService.get().stream().filter(s -> s instanceof PurchaseService).findFirst().get();
    }

    /**
     * Returns null both when the view is missing and when it is not a TextView, so the string
     * comparisons polled by waitFor simply stay false until the view appears.
     */
    private String text(String id) {
        final View view = phone.find(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    private boolean reported(String action) {
        // The trailing "&" pins the whole value, so "purchase_failed" does not match a report for
        // an action such as "purchase_failed_x".
        return backend().reports().stream().anyMatch(r -> r.contains("action_name=" + action + "&"));
    }

    /** Makes the store stand-in own the training, bought at the given time. */
    @SuppressWarnings("unchecked")
    private static void own(String trainingId, long time) throws Exception {
        setPaid(true);
        // OWNED is a static list read through reflection. Each added Purchase carries JSON with
        // the product id and the purchase time in milliseconds, and that time later appears as the
        // purchase date.
        final Field owned = Class.forName("de.zendetra.billing.util.IabHelper").getDeclaredField("OWNED");
        owned.setAccessible(true);
        ((List<Purchase>) owned.get(null)).add(new Purchase("{\"productId\":\"" + trainingId
                + "\",\"purchaseTime\":" + time + "}", "signature"));
    }

    /**
     * "Full body power" in category c1 is a paid training, so the overview is ready once its start
     * button reads "Purchase". pump(0) first runs the command's queued main-thread work.
     */
    private void openPaidOverview() throws InterruptedException {
        new OpenCategoryCommand(home, "c1").execute();
        phone.pump(0);
        assertTrue(waitFor(() -> phone.find("Full body power") != null, 5000));
        phone.tap("Full body power");
        assertTrue(waitFor(() -> "Purchase".equals(text("button_start")), 5000));
    }

    @Test
    public void setupPostsItsReadyEventAndAFailureStillLetsTheAppStart() throws Exception {
        record(PurchaseManagerReadyEvent.class, ApplicationReadyEvent.class);
        // Setting the static sUnavailable flag makes the IabHelper setup fail. The manager must
        // still post its ready event once and let the application ready event through once, while
        // holding no purchases.
        final Field unavailable = Class.forName("de.zendetra.billing.util.IabHelper").getDeclaredField("sUnavailable");
        unavailable.setAccessible(true);
        unavailable.set(null, true);
        startToHome();
        assertEquals(1, recorded(PurchaseManagerReadyEvent.class).size());
        assertEquals(1, recorded(ApplicationReadyEvent.class).size());
        // Not fatal: its message is shown (error_iab_setup) and the app goes on.
        assertTrue(waitFor(() -> reported("error_dialog_displayed"), 3000));
        assertFalse(purchases().hasPurchases());
    }

    @Test
    public void anUnpaidPurchaseFailsAndRestoresTheButton() throws Exception {
        // Without setPaid the store refuses the purchase. Expected: error_purchase_failed is
        // shown, the button returns to "Purchase" after OK, a purchase_failed action is reported,
        // and the backend records nothing for the test account.
        home = startToHome();
        openPaidOverview();
        phone.tap("button_start");
        final String message = home.getString(R.string.error_purchase_failed);
        assertTrue(waitFor(() -> message.equals(text("message")), 5000));
        phone.tap("button_positive");
        assertTrue(waitFor(() -> "Purchase".equals(text("button_start")), 3000));
        assertTrue(waitFor(() -> reported("purchase_failed"), 3000));
        assertTrue(backend().purchases("user@example.com").isEmpty());
    }

    @Test
    public void aPaidPurchaseIsSentToTheBackendAndAnnounced() throws Exception {
        // A paid purchase of t2 must post one user-triggered TrainingPurchasedEvent whose date
        // equals the date the backend stored.
        setPaid(true);
        home = startToHome();
        record(TrainingPurchasedEvent.class);
        openPaidOverview();
        phone.tap("button_start");
        assertTrue(waitFor(() -> !recorded(TrainingPurchasedEvent.class).isEmpty(), 5000));
        final TrainingPurchasedEvent event = recorded(TrainingPurchasedEvent.class).get(0);
        assertEquals("t2", event.getTrainingId());
        assertTrue(event.isTriggeredByUser());
        assertEquals(event.getPurchaseDate(), backend().purchases("user@example.com").get("t2"));
        // Exactly one POST to the Google purchases endpoint means the purchase is sent once, not
        // retried.
        assertTrue(requests("POST trainer.example/rest/purchases-google") == 1);
        assertTrue(waitFor(() -> reported("purchase_completed"), 3000));
        assertTrue(purchases().hasPurchases());
    }

    @Test
    public void ownedPurchasesDateTrainingsAndAreAnnouncedWhenNotHeld() throws Exception {
        // This purchase time in milliseconds becomes both the event's date and t3's purchasedAt,
        // compared as new Date(bought).
        final long bought = 1_700_000_000_000L;
        own("t3", bought);
        record(TrainingPurchasedEvent.class);
        home = startToHome();
        assertTrue(purchases().hasPurchases());

        // The backend holds no purchase of t3, so the app learns it from the store.
        assertTrue(waitFor(() -> !recorded(TrainingPurchasedEvent.class).isEmpty(), 5000));
        final TrainingPurchasedEvent event = recorded(TrainingPurchasedEvent.class).get(0);
        assertEquals("t3", event.getTrainingId());
        assertFalse(event.isTriggeredByUser());
        assertEquals(new Date(bought), event.getPurchaseDate());

        // A held purchase is not announced again.
        events.clear();
        // t3 is passed as already held, so checkPurchases must not announce it again.
        purchases().checkPurchases(Arrays.asList("t3"));
        phone.run(200);
        assertTrue(recorded(TrainingPurchasedEvent.class).isEmpty());

        final Training t2 = new com.google.gson.Gson().fromJson("{\"id\":\"t2\"}", Training.class);
        final Training t3 = new com.google.gson.Gson().fromJson("{\"id\":\"t3\"}", Training.class);
        // update marks trainings from the store's owned list: t2 has no purchase and stays
        // unpurchased, while t3 gets the store's purchase time.
        purchases().update(Arrays.asList(t2, t3));
        assertFalse(t2.isPurchased());
        assertEquals(new Date(bought), t3.getPurchasedAt());
    }

    @Test
    public void bannersShowWithoutPurchasesAndHideWithTheMenu() throws Exception {
        home = startToHome();
        // The banner sits on the second page. Its first child's "Ad" text shows a loaded ad, and
        // each menu tap toggles the banner between INVISIBLE and VISIBLE.
        phone.swipe(1);
        final View ad = phone.find("adView");
        assertNotNull(ad);
        assertEquals("Ad", ((TextView) ((ViewGroup) ad).getChildAt(0)).getText());
        phone.tap("menu");
        assertEquals(View.INVISIBLE, ad.getVisibility());
        phone.tap("menu");
        assertEquals(View.VISIBLE, ad.getVisibility());
    }

    @Test
    public void withPurchasesNoBannerLoads() throws Exception {
        // An owned purchase makes hasPurchases true, so the banner container must stay empty.
        // Waiting for "Strength" first ensures the page content has loaded before the child count
        // is read.
        own("t3", System.currentTimeMillis());
        home = startToHome();
        phone.swipe(1);
        assertTrue(waitFor(() -> phone.find("Strength") != null, 5000));
        final ViewGroup ad = home.findViewById(R.id.viewPager).findViewById(R.id.adView);
        assertEquals(0, ad.getChildCount());
    }

    @Test
    public void everyFifthTrainingStartShowsTheFullScreenAd() throws Exception {
        record(AdsReadyEvent.class);
        // shown is a static counter, so it is reset here to keep counts from earlier tests out of
        // this one.
        ShadowInterstitialAd.shown = 0;
        startToHome();
        assertEquals(1, recorded(AdsReadyEvent.class).size());
        for (int start = 1; start <= 10; start++) {
            EventBus.getDefault().post(new StartingTrainingEvent());
            phone.pump(0);
            // Integer division gives the expected count: start/5 is 0 for starts 1 to 4, 1 for
            // starts 5 to 9 and 2 at start 10, so an ad shows exactly at the fifth and tenth
            // start.
            assertEquals("after start " + start, start / 5, ShadowInterstitialAd.shown);
        }
    }
}
