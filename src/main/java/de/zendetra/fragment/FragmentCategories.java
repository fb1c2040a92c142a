/*
 * Shows the category list in a grid fed by a loader, with a banner ad under it when the purchase
 * service reports no purchases. onCreateView starts the loader, builds the adapter, replays any
 * data already held (such as data initLoader restored from saved state), then loads the ad.
 * onLoadFinished and setData push each non-null result into the adapter. While an ad is shown,
 * side menu events hide or restore it together with the list's bottom padding, and the base
 * class's back handling, QBar setup, status bar setup and view-change post are all turned off.
 */
package de.zendetra.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import de.zendetra.MyGoal;
import de.zendetra.R;
import de.zendetra.adapter.AdapterCategories;
import de.zendetra.billing.PurchaseService;
import de.zendetra.events.BackPressedEvent;
import de.zendetra.events.SideMenuEvent;
import de.zendetra.events.State;
import de.zendetra.loader.ShopCategoriesLoader;
import de.zendetra.rest.dto.Categories;
import de.zendetra.view.QBar;

import java.util.ArrayList;

import javax.inject.Inject;

public class FragmentCategories extends FragmentLoaderBase<Categories> {

    @Inject
    PurchaseService purchaseService;

    private AdapterCategories mAdapter;

    private AdView adView;

    /**
     * Set only once an ad has been requested; the side menu handler acts only while it is true.
     */
    private boolean showingAds;

    public FragmentCategories() {
        super();

        this.setTitle(R.string.title_alltrainings);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // purchaseService must be filled here, before onCreateView calls loadAds.
        MyGoal.getCurrentInstance().getComponent().inject(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_categories, container, false);

        // trigger our loader
        this.initLoader(ShopCategoriesLoader.LOADER_ID, savedInstanceState);

        // init grid view
        RecyclerView gridView = super.initGridView(v.findViewById(R.id.grid_view));
        // The adapter starts empty and must exist before the setData call below, which writes into
        // it.
        mAdapter = new AdapterCategories(this.getActivity(), new ArrayList<>());
        gridView.setAdapter(mAdapter);

        // previous data available?
        Categories categories = this.getData();
        if(categories != null) {
            setData(categories);
        }

        // load ads
        this.loadAds(v);

        return v;
    }

    private void loadAds(View v) {
        // load ads
        if (!purchaseService.hasPurchases()) {
            // The ad view is kept in a field so the side menu handler can hide and show it later.
            this.adView = v.findViewById(R.id.adView);

            // prepare ad request
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            // start loading
            this.adView.loadAd(adRequest);

            // make room for the ad below the list
            v.findViewById(R.id.swipe_refresh).setPadding(0, 0, 0, 148);
            this.showingAds = true;
        }
    }

    @Override protected  synchronized void setData(Categories data) {
        super.setData(data);
        // A null result clears the adapter; getResult() is only read for non-null data.
        mAdapter.setData((data == null) ? null : data.getResult());
    }

    public void onEvent(SideMenuEvent event) {
        if(showingAds && adView != null) {
            // 148 matches the padding loadAds adds below the list; on OPEN it drops to 0 with the
            // ad hidden, and any other state puts both back.
            if(event.getState() == State.OPEN) {
                this.adView.setVisibility(View.INVISIBLE);
                this.getView().findViewById(R.id.swipe_refresh).setPadding(0, 0, 0, 0);
            } else {
                this.adView.setVisibility(View.VISIBLE);
                this.getView().findViewById(R.id.swipe_refresh).setPadding(0, 0, 0, 148);
            }
        }
    }

    /**
     * Overrides the base handler, so a back press posted while this fragment is resumed does not
     * call goBack.
     */
    @Override public void onEvent(BackPressedEvent event) {
        // nothing todo
    }

    @Override protected void setupQBar(final QBar qBar) {
        // no need to setup the qBar
    }

    @Override protected void setupStatusBar() {
        // no need to setup the status bar
    }

    @Override
    protected void onFragmentViewChanged() {
        // nothing todo
    }

    @Override
    public Loader<Categories> onCreateLoader(int id, Bundle args) {
        return new ShopCategoriesLoader(this.getActivity());
    }

    @Override
    public void onLoadFinished(Loader<Categories> loader, Categories data) {
        // set data
        if(data != null) {
            setData(data);
        }

        // end fragment refresh view
        super.onLoadFinished(loader, data);
    }

}
