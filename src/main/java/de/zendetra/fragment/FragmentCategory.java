package de.zendetra.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import de.zendetra.Constants;
import de.zendetra.MyGoal;
import de.zendetra.R;
import de.zendetra.adapter.AdapterCategory;
import de.zendetra.billing.PurchaseService;
import de.zendetra.loader.CategoryLoader;
import de.zendetra.reporting.Event;
import de.zendetra.rest.dto.Category;
import de.zendetra.trainings.TrainingChangedEvent;
import de.zendetra.util.Tracker;
import de.zendetra.view.QBar;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Fragment of the shop. It request the trainings for given category and displays them
 * within a GridView
 */
public class FragmentCategory extends FragmentLoaderBase<Category> {

    /**
     * Loggin' tag
     */
    private static final String TAG = FragmentCategory.class.getName();

    @Inject
    PurchaseService purchaseService;

    /**
     * Adapter view the grid of trainings
     */
    private AdapterCategory mAdapter;

    private AdView adView;

    /**
     * Constructor
     */
    public FragmentCategory() {
        super();

        // Placeholder title, replaced by the category name once loading finishes.
        this.setTitle(R.string.loading);
    }

    @Override
    public void setArguments(Bundle args) {
        // args must be non-null or this throws. A missing id yields a null content id. A later
        // restore in initLoader overwrites it with the saved value under the same key.
        super.setArguments(args);

        // cache category id
        this.setContentId(args.getString(Constants.Extra.ID));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FragmentBase's constructor injection is typed on FragmentBase, so purchaseService is set
        // here, before loadAds runs in onCreateView.
        MyGoal.getCurrentInstance().getComponent().inject(this);
    }

    /**
     * Create the views of this Fragment
     *
     * @param inflater Layout inflater
     * @param container View container
     * @param savedInstanceState Saved instance state.
     *
     * @return View instance.
     */
    @Override public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_category, container, false);

        // trigger our loader
        this.initLoader(CategoryLoader.LOADER_ID, savedInstanceState);

        // init grid view
        RecyclerView gridView = super.initGridView(v.findViewById(R.id.grid_view));
        // The adapter starts empty; restored data is pushed into it just below.
        mAdapter = new AdapterCategory(this.getActivity(), new ArrayList<>());
        gridView.setAdapter(mAdapter);

        // previous data available?
        Category data = this.getData();
        if(data != null) {
            setData(data);
        }

        // load ads
        this.loadAds(v);

        return v;
    }

    private void loadAds(View v) {
        // load ads
        if (!purchaseService.hasPurchases()) {
            // adView stays null when purchases exist.
            this.adView = v.findViewById(R.id.adView);

            // prepare ad request
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            // start loading
            this.adView.loadAd(adRequest);

            // make room for the ad below the list
            v.findViewById(R.id.swipe_refresh).setPadding(0, 0, 0, 148);
        }
    }

    @Override public void onDestroyView() {
        // the ad's web content and timers go with the view
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Fragment is started
     */
    @Override public void onStart() {
        // super call
        super.onStart();

        // show qbar
        this.showQBar(true);
    }

    /**
     * Fragment is displayed, setup the qbar
     */
    @Override public void onResume() {
        // super call
        super.onResume();

        // no qBar?
        final QBar qBar = this.getQBar();
        // Without a QBar (host is not ActivityHome), the title is only stored, not shown.
        if(qBar == null) {
            return;
        }

        // setup qBar
        qBar.setText(this.getTitle());
        // Runs after super.onResume, so these settings override the reset done there by setupQBar.
        qBar.setTransparent(false);
        qBar.showBackButton(true);
        qBar.hideFavoriteButtons();
    }

    @Override
    public Loader<Category> onCreateLoader(int id, Bundle args) {
        return new CategoryLoader(this.getActivity(), this.getContentId());
    }

    @Override
    public void onLoadFinished(Loader<Category> loader, Category data) {
        // no data?
        if(data == null) {
            // The progress view and refresh indicator still end.
            super.onLoadFinished(loader, data);
            return;
        }

        // report
        Tracker.get().report(Event.STATS__CATEGORY__, data.getId());
        // update view and members
        this.setData(data);
        // Also kept for the next onResume, which puts the title into the QBar again.
        this.setTitle(data.getName());

        final QBar qBar = this.getQBar();
        if(qBar != null) {
            qBar.setText(data.getName());
        }

        // end fragment refresh view
        super.onLoadFinished(loader, data);
    }

    /**
     * Set data while synchronizing on this.
     * @see FragmentLoaderBase#setData(java.io.Serializable)
     */
    @Override
    protected synchronized void setData(Category data) {
        super.setData(data);

        // Null clears the adapter.
        mAdapter.setData((data == null) ? null : data.getTrainings());
    }

    /**
     * Training has been changed
     * @param event
     */
    public void onEventMainThread(TrainingChangedEvent event) {
        // Consumption is keyed by class name. Only the first instance of this class to see the
        // event reloads, and later instances skip it. The event is delivered on the main thread,
        // where LoaderManager calls belong.
        if(event.isConsumedBy(this.getClass().getName())) {
            return;
        }

        // reload data
        this.reload();

        // mark event as consumed by this class
        event.consume(this.getClass().getName());
    }

}
