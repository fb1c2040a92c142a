/*
 * Checks the home screen: paging and back navigation, and the side menu opening each info page
 * with its asset, title, selection and reports. It also covers row kinds staying right while rows
 * are reused, the tracker tile, and commands that open a category or a training, both on a running
 * home and at launch. The last test checks the share and download toasts. Helpers read the
 * fragment in the container, the pager, the quick bar title and the backend reports, and choose
 * drives the menu.
 */
package de.zendetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import de.zendetra.AppTest;
import de.zendetra.R;
import de.zendetra.command.DownloadCommand;
import de.zendetra.command.OpenCategoryCommand;
import de.zendetra.command.ShareCommand;
import de.zendetra.events.FragmentViewChangedEvent;
import de.zendetra.events.SideMenuEvent;
import de.zendetra.events.State;
import de.zendetra.fragment.FragmentCategory;
import de.zendetra.fragment.FragmentInfo;
import de.zendetra.fragment.FragmentTracker;
import de.zendetra.fragment.FragmentTrainingOverview;
import de.zendetra.fragment.FragmentViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

    private ActivityHome home;

    /**
     * The fragment now in the container, used to tell which screen is shown.
     */
    private Fragment screen() {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private ViewPager pager() {
        return home.findViewById(R.id.viewPager);
    }

    private String qbarText() {
        return ((TextView) home.getQBar().findViewById(R.id.text)).getText().toString();
    }

    /**
     * The trailing & stops a short action name from matching a longer one that starts with it.
     */
    private boolean reported(String action) {
        return backend().reports().stream().anyMatch(r -> r.contains("action_name=" + action + "&"));
    }

    @Test
    public void pagesSwipeAndBackMovesLeftThenLeaves() throws Exception {
        home = startToHome();
        record(FragmentViewChangedEvent.class);
        // The pager starts at 0, so two swipes reach My trainings at index 2.
        assertEquals("All trainings", pager().getAdapter().getPageTitle(1));
        assertEquals("My trainings", pager().getAdapter().getPageTitle(2));
        phone.swipe(1);
        phone.swipe(1);
        assertEquals(2, pager().getCurrentItem());
        assertTrue(recorded(FragmentViewChangedEvent.class).stream().anyMatch(e -> e.getIndex() == 2));
        // Each back press moves one page to the left until page 0, and one more press finishes the
        // activity.
        phone.back();
        assertEquals(1, pager().getCurrentItem());
        phone.back();
        assertEquals(0, pager().getCurrentItem());
        phone.back();
        assertTrue(waitFor(() -> phone.activities().isEmpty(), 3000));
    }

    @Test
    public void sideMenuOpensEachScreenAndReportsIt() throws Exception {
        home = startToHome();
        record(SideMenuEvent.class);
        final String[][] pages = {{"Hints", "hints"}, {"The product", "product"}, {"Our vision", "vision"},
                {"Motivation", "motivation"}, {"Follow us", "follow_us"}, {"Contact us", "contact_us"},
                {"Licences", "licenses"}, {"Terms of use", "eula"}, {"Privacy", "privacy"}, {"Imprint", "imprint"}};
        for (String[] page : pages) {
            choose(page[0]);
            final android.widget.ListView menu = home.findViewById(R.id.navigation);
            assertTrue(screen() instanceof FragmentInfo);
            assertEquals(page[0], qbarText());
            assertEquals("file:///android_asset/" + page[1] + ".html",
                    ((WebView) screen().getView().findViewById(R.id.web_view)).getUrl());
            // open throws when the asset is missing, so this checks that the file itself exists,
            // not only the URL.
            home.getAssets().open(page[1] + ".html").close();
            assertTrue(menuItem(menu, page[0]).isSelected());
            // The back control in the bar must return to the pager after each page.
            phone.tap("back");
            assertTrue(screen() instanceof FragmentViewPager);
        }
        assertTrue(recorded(SideMenuEvent.class).contains(new SideMenuEvent(State.OPEN)));
        assertTrue(recorded(SideMenuEvent.class).contains(new SideMenuEvent(State.CLOSE)));
        // The reports are polled for up to 5 s, as they reach the backend some time after the
        // taps.
        assertTrue(waitFor(() -> reported("open_menu") && reported("open_hints") && reported("open_imprint"), 5000));

        // Menu entries for pager pages switch the page rather than open a separate screen.
        choose("My trainings");
        phone.run(500);
        assertEquals(2, pager().getCurrentItem());
        choose("All trainings");
        phone.run(500);
        assertEquals(1, pager().getCurrentItem());
        phone.pump(100);
        assertTrue(menuItem(home.findViewById(R.id.navigation), "All trainings").isSelected());
        choose("Tracker");
        assertTrue(screen() instanceof FragmentTracker);
        choose("Feedback");
        // Feedback opens a dialog whose message view is a WebView loading feedback.html.
        assertNotNull(phone.dialog());
        assertEquals("file:///android_asset/feedback.html", ((WebView) phone.find("message")).getUrl());
    }

    @Test
    public void sideMenuRowsKeepTheirKindWhenScrolled() throws Exception {
        home = startToHome();
        assertTrue(phone.tap("menu"));
        final android.widget.ListView menu = home.findViewById(R.id.navigation);
        // A short screen, where the rows are reused.
        menu.layout(0, 0, menu.getWidth(), 400);
        // Goes from the last item to the first. Each visible child must be a TextView exactly when
        // its item has text, so a reused row never keeps the wrong kind.
        for (int i = menu.getAdapter().getCount() - 1; i >= 0; i--) {
            menu.setSelection(i);
            phone.pump(0);
            for (int c = 0; c < menu.getChildCount(); c++) {
                final Object item = menu.getAdapter().getItem(menu.getFirstVisiblePosition() + c);
                assertEquals(((de.zendetra.adapter.AdapterMenuList.Item) item).getText() != null,
                        menu.getChildAt(c) instanceof TextView);
            }
        }
    }

    /** Opens the side menu and taps its entry. */
    private void choose(String entry) {
        assertTrue(phone.tap("menu"));
        final android.widget.ListView menu = home.findViewById(R.id.navigation);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Brings the entry into view before it is tapped.
        menu.setSelection(indexOf(menu, entry));
        phone.pump(0);
        // The entry serves as the assertion message, so a failed tap names it.
        assertTrue(entry, phone.tap(entry));
        phone.pump(100);
    }

    /**
     * A linear search by item text; an entry that is absent fails the test with its name.
     */
    private static int indexOf(android.widget.ListView menu, String text) {
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (text.equals(((de.zendetra.adapter.AdapterMenuList.Item) menu.getAdapter().getItem(i)).getText())) {
                return i;
            }
        }
        throw new AssertionError("No menu entry " + text);
    }

    private static de.zendetra.adapter.AdapterMenuList.Item menuItem(android.widget.ListView menu, String text) {
        return (de.zendetra.adapter.AdapterMenuList.Item) menu.getAdapter().getItem(indexOf(menu, text));
    }

    @Test
    public void trackerTileOpensTheTracker() throws Exception {
        home = startToHome();
        phone.swipe(1);
        assertTrue(waitFor(() -> phone.find("Tracker") != null, 5000));
        phone.tap("Tracker");
        assertTrue(screen() instanceof FragmentTracker);
    }

    @Test
    public void actionsOpenTheirScreensAtStartAndOnTop() throws Exception {
        home = startToHome();
        // On a running home, opening category c1 replaces the pager with FragmentCategory carrying
        // that id. Its title arrives later, hence the wait.
        new OpenCategoryCommand(home, "c1").execute();
        phone.pump(0);
        assertTrue(screen() instanceof FragmentCategory);
        assertEquals("c1", screen().getArguments().getString("de.zendetra.id"));
        assertTrue(waitFor(() -> "Strength".equals(qbarText()), 5000));
        phone.back();
        assertTrue(screen() instanceof FragmentViewPager);

        for (android.app.Activity a : phone.activities()) {
            a.finish();
        }
        phone.pump(0);
        // A launch intent with action extra 2 and id t1 must open FragmentTrainingOverview
        // directly, titled Core basics once it has loaded.
        phone.launch(new Intent().putExtra("de.zendetra.action", 2).putExtra("de.zendetra.id", "t1"));
        assertTrue(waitFor(() -> phone.top() instanceof ActivityHome, 20000));
        home = (ActivityHome) phone.top();
        phone.pump(100);
        assertTrue(screen() instanceof FragmentTrainingOverview);
        assertTrue(waitFor(() -> "Core basics".equals(qbarText()), 5000));
    }

    @Test
    public void shareAndDownloadCommandsShowTheirToast() throws Exception {
        home = startToHome();
        new ShareCommand(home).execute();
        // ShadowToast keeps the text of the latest toast, so each command is checked right after
        // it runs.
        assertEquals("Share", ShadowToast.getTextOfLatestToast());
        new DownloadCommand(home).execute();
        assertEquals("Download", ShadowToast.getTextOfLatestToast());
    }
}
