package de.zendetra.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;

import de.greenrobot.event.EventBus;
import de.zendetra.MyGoal;
import de.zendetra.activity.ActivityBase;
import de.zendetra.activity.ActivityHome;
import de.zendetra.events.BackPressedEvent;
import de.zendetra.events.FragmentViewChangedEvent;
import de.zendetra.util.Ui;
import de.zendetra.view.QBar;

import java.util.UUID;

import javax.inject.Inject;

/**
 * BaseFragment containing common logic and abstraction across all fragments.
 */
public abstract class FragmentBase   extends Fragment {
    /**
     * Package-private so the generated FragmentBase_MembersInjector can assign it directly.
     */
    @Inject
    EventBus mEventBus;

    @Inject
    Resources mResources;
    /**
     * Title of the Fragment
     */
    private String mTitle;
    /**
     * Resource-Id of the title to support screen changes
     */
    private int mTitleResId;

    /**
     * An unique identifier of this fragment which allows to distinct between more
     * than one instances of the same class.
     */
    private String mFragmentId;

    /**
     * Display position within the fragment list hold by viewpager adapter.
     */
    private int mIndex;

    /**
     * Constructor
     */
    public FragmentBase() {
        super();

        // Injection runs in the constructor, so mEventBus and mResources are set before any
        // lifecycle callback; it needs MyGoal's current instance to exist when the fragment is
        // created.
        MyGoal.getCurrentInstance().getComponent().inject(this);

        // set the fragment id
        mFragmentId = this.getClass().getSimpleName() + ":" + UUID.randomUUID().toString();

        // set index
        mIndex = -1;
    }

    /**
     * Default back handling, delivered only between onResume and onPause. The host must be an
     * ActivityBase or the cast throws. Subclasses override this with an empty body so back does
     * not navigate.
     */
    public void onEvent(BackPressedEvent event) {
        ((ActivityBase) this.getActivity()).goBack();
    }

    /**
     * Register event bus
     */
    @Override public void onResume() {
        super.onResume();

        this.setupOrientation();

        // register for (sticky) events while the fragment is resumed
        mEventBus.registerSticky(this);

        // A QBar exists only when hosted by ActivityHome; other hosts skip the QBar setup.
        final QBar qBar = this.getQBar();
        if(qBar != null) {
            this.setupQBar(qBar);
        }

        // Runs on every resume and posts -1 if setIndex was never called.
        this.onFragmentViewChanged();

        this.setupStatusBar();
    }

    /**
     * Setup status bar
     */
    protected void setupStatusBar() {
        Ui.showStatusBar(this.getActivity(), true);
    }
    /**
     * Defines whether this fragment allows orientation changes or not.
     * By default this method is set to allow only portrait.
     */
    protected void setupOrientation() {
        Ui.allowOrientationChange(this.getActivity(), false);
        // Subclasses that allow rotation must override the whole method, since this forces sensor
        // portrait.
        this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    /**
     * Setup QBar based on fragment specific requirements.
     *
     * By default this method resets the QBar to its defaults.
     *
     * @param qBar QBar instance of the device
     */
    protected void setupQBar(QBar qBar) {
        qBar.reset();
    }

    /**
     * Posts a FragmentViewChangedEvent with the index of this fragment
     */
    protected void onFragmentViewChanged() {
        mEventBus.post(new FragmentViewChangedEvent(this.getIndex()));
    }

    /**
     * Unregister event bus
     */
    @Override public void onPause() {
        // Mirrors the registration in onResume. Events posted while paused are not delivered here,
        // except sticky ones, which registerSticky hands over on the next resume.
        mEventBus.unregister(this);

        super.onPause();
    }

    /**
     * Set title
     *
     * @param resId Resource id of string
     */
    public void setTitle(int resId) {
        // Only takes effect while no string title is set, because getTitle checks mTitle first.
        mTitleResId = resId;
    }

    /**
     * Set title
     *
     * @param title Title of the fragment
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Show or hide QBar button.
     * @param showQBar True for showing the QBar, false to hide it
     */
    protected void showQBar(boolean showQBar) {
        QBar qBar = this.getQBar();
        if(qBar == null) {
            return;
        }

        qBar.show(showQBar);
    }

    /**
     * Gets the QBar or null if there is no QBar
     */
    protected QBar getQBar() {
        // This is also false when the fragment is detached and getActivity() is null, so null is
        // returned then.
        if(!(this.getActivity() instanceof ActivityHome)) {
            return null;
        }

        return((ActivityHome)this.getActivity()).getQBar();
    }

    /**
     * Get title
     *
     * @return Title
     */
    public String getTitle() {
        // title specified?
        if(mTitle != null) {
            return mTitle;
        }

        // nope, by resource id
        else if(mTitleResId != 0) {
            // The resource is resolved once and cached in mTitle. After this, a later
            // setTitle(int) no longer changes the result.
            mTitle = mResources.getString(mTitleResId);
            return mTitle;
        }

        // nope, nothing to do
        else {
            // Never null. A resource id of 0 counts as unset.
            return "";
        }
    }

    /**
     * Get fragment Id
     *
     * @return Id of the fragment.
     */
    public String getFragmentId() {
        // Fixed for the instance's lifetime, e.g. "FragmentHome:" followed by a random UUID.
        return mFragmentId;
    }

    /**
     * Get fragment display index (see ViewPager).
     * -1 means displayed only once there is no ViewPager.
     *
     * @return The index.
     */
    public int getIndex() {
        // -1 until setIndex is called.
        return mIndex;
    }

    /**
     * Set fragment display index (see ViewPager).
     *
     * @param index Fragment index display in ViewPager.
     * @return This instance.
     */
    public FragmentBase setIndex(int index) {
        mIndex = index;

        // Returns this for chaining, e.g. new FragmentHome().setIndex(2).
        return this;
    }
}
