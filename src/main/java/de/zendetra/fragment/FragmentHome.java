/*
 * Inflates the home layout and starts the home screen loader through the base class, keeping each
 * non-null result via setData. It binds no data to views itself, so a loaded result is only
 * stored.
 */
package de.zendetra.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.content.Loader;

import de.zendetra.R;
import de.zendetra.loader.HomeScreenLoader;
import de.zendetra.rest.dto.Categories;

/**
 * Fragment to display the home view of the app.
 */
public class FragmentHome extends FragmentLoaderBase<Categories> {


    /**
     * Constructor
     */
    public FragmentHome() {
        super();
    }

    /**
     * Create layout
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);

        // Passing the saved state lets initLoader restore earlier data and the content id before
        // the loader starts.
        this.initLoader(HomeScreenLoader.LOADER_ID, savedInstanceState);
        return v;
    }

    @Override
    public Loader<Categories> onCreateLoader(int id, Bundle args) {
        return new HomeScreenLoader(this.getActivity());
    }

    @Override
    public void onLoadFinished(Loader<Categories> loader, Categories data) {

        if(data != null) {
            setData(data);
        }

        // Runs even for a null result, so the refresh indicator and progress view still stop.
        super.onLoadFinished(loader, data);
    }
}
