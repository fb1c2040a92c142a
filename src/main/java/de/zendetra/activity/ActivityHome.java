/*
 * Runs the home screen: a QBar, a side menu list, and a container that first holds a
 * FragmentViewPager and then any screen pushed over it. A menu entry reports its tracking event,
 * closes the menu, and then either clears the back stack and switches the pager's page or pushes a
 * screen onto the back stack. Fragments report the index they show through
 * FragmentViewChangedEvent, and mMenuItems maps that index back to the menu entry to highlight. An
 * intent, at launch or arriving later, can carry an action extra that opens a category, training
 * or training overview screen once.
 */
package de.zendetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import de.zendetra.Constants;
import de.zendetra.MyGoal;
import de.zendetra.R;
import de.zendetra.account.Account;
import de.zendetra.adapter.AdapterMenuList;
import de.zendetra.events.FragmentViewChangedEvent;
import de.zendetra.events.OpenTrackerViewEvent;
import de.zendetra.events.SideMenuEvent;
import de.zendetra.events.State;
import de.zendetra.fragment.FragmentCategory;
import de.zendetra.fragment.FragmentInfo;
import de.zendetra.fragment.FragmentTracker;
import de.zendetra.fragment.FragmentTraining;
import de.zendetra.fragment.FragmentTrainingOverview;
import de.zendetra.fragment.FragmentViewPager;
import de.zendetra.reporting.Event;
import de.zendetra.util.Tracker;
import de.zendetra.view.QBar;
import de.zendetra.view.StyledWebViewAlertDialog;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * The home screen: the QBar above the page view of the app's main pages, a side menu beside them,
 * and the screens that the menu, the tracker tile and the actions of intents open.
 */
public class ActivityHome extends ActivityBase {

    /** Pages of the page view (AdapterViewPager). */
    private static final int PAGE_ALL_TRAININGS = 1;
    private static final int PAGE_MY_TRAININGS = 2;

    /** Indexes the information screens report, after those of the pages. */
    private static final int INDEX_INFO = 10;

    @Inject
    Account mAccount;

    private QBar mQBar;
    private ListView mMenu;
    private final AdapterMenuList mMenuAdapter = new AdapterMenuList();
    /** The menu entry of each fragment index (FragmentViewChangedEvent). */
    private final Map<Integer, AdapterMenuList.Item> mMenuItems = new HashMap<>();
    /**
     * Created once in onCreate at index 0 and kept so that showPage can switch its page after the
     * back stack is cleared.
     */
    private FragmentViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((MyGoal) getApplication()).getComponent().inject(this);
        // Injection runs before super.onCreate, so the fields ActivityBase receives are already
        // set when the base class's onCreate runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        mQBar = findViewById(R.id.qbar);
        mQBar.setBackButtonListener(v -> onBackPressed());
        mQBar.setMenuButtonListener(v -> toggleMenu());

        mMenu = findViewById(R.id.navigation);
        setupMenu();
        mMenu.setAdapter(mMenuAdapter);
        // A click runs the listener that setupMenu gave the clicked item.
        mMenu.setOnItemClickListener((parent, view, position, id) -> mMenuAdapter.getItem(position).onClick());

        // The pager replaces the container's content without a back stack entry, so popping the
        // whole stack in showPage uncovers it again.
        mPager = new FragmentViewPager().setIndex(0);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mPager).commit();
        // The launch intent's action is handled after the pager transaction is committed, so its
        // screen is pushed over the pager.
        handleAction(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the extra that handleAction removes
        // is removed from the intent the activity keeps.
        setIntent(intent);
        handleAction(intent);
    }

    public QBar getQBar() {
        return mQBar;
    }

    // [-----------------------------------------------------------------------------------]
    // side menu

    private void setupMenu() {
        addMenuItem(R.string.title_alltrainings, Event.MENUS__NAVIGATION__OPEN_ALL_TRAININGS, PAGE_ALL_TRAININGS,
                () -> showPage(PAGE_ALL_TRAININGS));
        addMenuItem(R.string.title_mytrainings, Event.MENUS__NAVIGATION__OPEN_MY_TRAININGS, PAGE_MY_TRAININGS,
                () -> showPage(PAGE_MY_TRAININGS));
        // The tracker entry is not put in mMenuItems, so an index event cannot select it; its
        // listener selects it itself after opening the tracker.
        final AdapterMenuList.Item tracker = mMenuAdapter.addItem(getString(R.string.title_tracker));
        tracker.setOnClickListener(i -> {
            Tracker.get().report(Event.MENUS__NAVIGATION__OPEN_TRACKER);
            closeMenu();
            openTracker();
            select(i);
        });
        mMenuAdapter.addSeparator();
        addInfoItem(R.string.menu_hints, Event.MENUS__NAVIGATION__OPEN_HINTS, "hints");
        addInfoItem(R.string.menu_product, Event.MENUS__NAVIGATION__OPEN_PRODUCT, "product");
        addInfoItem(R.string.menu_vision, Event.MENUS__NAVIGATION__OPEN_VISION, "vision");
        addInfoItem(R.string.menu_motivation, Event.MENUS__NAVIGATION__OPEN_MOTIVATION, "motivation");
        addInfoItem(R.string.menu_follow_us, Event.MENUS__NAVIGATION__OPEN_FOLLOW_US, "follow_us");
        addInfoItem(R.string.menu_contact_us, Event.MENUS__NAVIGATION__OPEN_CONTACT_US, "contact_us");
        final AdapterMenuList.Item feedback = mMenuAdapter.addItem(getString(R.string.menu_feedback));
        feedback.setOnClickListener(i -> {
            Tracker.get().report(Event.MENUS__NAVIGATION__OPEN_FEEDBACK);
            closeMenu();
            final StyledWebViewAlertDialog dialog = new StyledWebViewAlertDialog(this);
            dialog.setMessage("file:///android_asset/feedback.html");
            dialog.setPositiveButton(getString(R.string.button_ok), null);
            dialog.show();
        });
        mMenuAdapter.addSeparator();
        addInfoItem(R.string.menu_licenses, Event.MENUS__NAVIGATION__OPEN_LICENSES, "licenses");
        addInfoItem(R.string.menu_eula, Event.MENUS__NAVIGATION__OPEN_EULA, "eula");
        addInfoItem(R.string.menu_privacy, Event.MENUS__NAVIGATION__OPEN_PRIVACY, "privacy");
        addInfoItem(R.string.menu_imprint, Event.MENUS__NAVIGATION__OPEN_IMPRINT, "imprint");
    }

    private void addMenuItem(int text, Event event, int index, Runnable action) {
        final AdapterMenuList.Item item = mMenuAdapter.addItem(getString(text));
        mMenuItems.put(index, item);
        item.setOnClickListener(i -> {
            Tracker.get().report(event);
            closeMenu();
            action.run();
        });
    }

    private void addInfoItem(int title, Event event, String page) {
        // The index is read before addMenuItem adds the entry, so it counts the entries mapped so
        // far. After the two page entries, hints gets 10 + 2 = 12 and contact_us gets 17; licenses
        // then gets 18, because the tracker and feedback entries are not mapped.
        final int index = INDEX_INFO + mMenuItems.size();
        addMenuItem(title, event, index, () -> show(new FragmentInfo().withTitle(getString(title))
                .withInfoText("file:///android_asset/" + page + ".html").setIndex(index)));
    }

    private boolean isMenuOpen() {
        // The menu counts as open only while it is VISIBLE; toggleMenu and closeMenu switch it
        // between VISIBLE and GONE.
        return mMenu.getVisibility() == View.VISIBLE;
    }

    private void toggleMenu() {
        if (isMenuOpen()) {
            closeMenu();
        } else {
            Tracker.get().report(Event.MENUS__NAVIGATION__OPEN_MENU);
            mMenu.setVisibility(View.VISIBLE);
            mEventBus.post(new SideMenuEvent(State.OPEN));
        }
    }

    private void closeMenu() {
        // CLOSE is posted only when the menu was open, so a click on an entry while the menu is
        // already closed posts nothing.
        if (isMenuOpen()) {
            mMenu.setVisibility(View.GONE);
            mEventBus.post(new SideMenuEvent(State.CLOSE));
        }
    }

    private void select(AdapterMenuList.Item selected) {
        for (int i = 0; i < mMenuAdapter.getCount(); i++) {
            mMenuAdapter.getItem(i).setSelected(mMenuAdapter.getItem(i) == selected);
        }
    }

    /** The fragments tell which of them shows; the menu marks its entry. */
    public void onEventMainThread(FragmentViewChangedEvent event) {
        // An index with no entry in mMenuItems gives null, and since no item equals null, every
        // entry is unselected.
        select(mMenuItems.get(event.getIndex()));
    }

    // [-----------------------------------------------------------------------------------]
    // screens

    public void onEventMainThread(OpenTrackerViewEvent event) {
        openTracker();
    }

    private void openTracker() {
        show(new FragmentTracker());
    }

    /** Back to the page view, on the given page. */
    private void showPage(int page) {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every pushed screen, leaving the pager in
        // the container before its page is set.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        mPager.setCurrentPage(page);
    }

    /** Shows the screen over the page view; back returns from it. */
    private void show(Fragment fragment) {
        // Each screen adds exactly one back stack entry, so back pops it and shows what the
        // container held before.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment)
                .addToBackStack(null).commit();
    }

    /** Opens the screen that the intent's action names for its id. */
    private void handleAction(Intent intent) {
        // A null intent, or one without the extra, gives -1; that falls to the default case and
        // opens nothing.
        final int action = intent == null ? -1 : intent.getIntExtra(Constants.Extra.ACTION, -1);
        final Fragment fragment;
        switch (action) {
            case Constants.Action.VIEW_CATEGORY:
                fragment = new FragmentCategory();
                break;
            case Constants.Action.VIEW_TRAINING:
                fragment = new FragmentTraining();
                break;
            case Constants.Action.VIEW_TRAINING_OVERVIEW:
                fragment = new FragmentTrainingOverview();
                break;
            default:
                return;
        }
        final Bundle args = new Bundle();
        // A missing id extra is stored in the arguments as null.
        args.putString(Constants.Extra.ID, intent.getStringExtra(Constants.Extra.ID));
        fragment.setArguments(args);
        show(fragment);
        // Handled once: a recreated activity does not open it again.
        intent.removeExtra(Constants.Extra.ACTION);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open menu first; only when the menu is closed does it pop a screen or
        // leave the activity.
        if (isMenuOpen()) {
            closeMenu();
        } else {
            super.onBackPressed();
        }
    }
}
