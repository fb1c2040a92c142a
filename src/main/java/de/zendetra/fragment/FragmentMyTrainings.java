package de.zendetra.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import de.zendetra.R;
import de.zendetra.adapter.AdapterMyTrainings;
import de.zendetra.events.BackPressedEvent;
import de.zendetra.loader.MyTrainingsLoader;
import de.zendetra.rest.dto.Trainings;
import de.zendetra.trainings.TrainingChangedEvent;
import de.zendetra.view.QBar;

import java.util.ArrayList;

/**
 * Fragment to show the user's trainings
 */
public class FragmentMyTrainings extends FragmentLoaderBase<Trainings> {
    /**
     * Loggin' tag
     */
    private static final String TAG = FragmentMyTrainings.class.getName();

    /**
     * Adapter view the grid of trainings
     */
    private AdapterMyTrainings mAdapter;

    /**
     * View shown when there are no trainings
     */
    private View mBlankView;

    /**
     * Constructor
     */
    public FragmentMyTrainings() {
        super();

        // Resolved lazily by getTitle, since resources are only read on first request.
        this.setTitle(R.string.title_mytrainings);
    }

    /**
     * Create layout
     */
    @Override public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mytrainings, container, false);

        // trigger our loader
        this.initLoader(MyTrainingsLoader.LOADER_ID, savedInstanceState);

        // init grid view
        RecyclerView gridView = super.initGridView(v.findViewById(R.id.grid_view));
        // The adapter starts empty; restored data is pushed into it just below.
        mAdapter = new AdapterMyTrainings(this.getActivity(), new ArrayList<>());
        gridView.setAdapter(mAdapter);

        // previous data available?
        Trainings trainings= this.getData();
        // Non-null when restored from saved state or kept from an earlier view of this instance.
        if(trainings != null) {
            setData(trainings);
        }

        // blank view
        mBlankView = v.findViewById(R.id.blank_view);

        return v;
    }

    /**
     * Training has been changed
     * @param event
     */
    public void onEvent(TrainingChangedEvent event) {
        // reload data
        this.reload();

        // remove sticky event
        mEventBus.removeStickyEvent(event);
    }

    /**
     * Create loader
     */
    @Override public Loader<Trainings> onCreateLoader(int id, Bundle args) {
        return new MyTrainingsLoader(this.getActivity());
    }

    /**
     * Override to process async data
     * @param loader
     * @param data
     */
    @Override public void onLoadFinished(Loader<Trainings> loader, Trainings data) {
        // empty trainings?
        if(data == null) {
            // A null result keeps the current list; the progress view still ends.
            super.onLoadFinished(loader, data);
            return;
        } else if(data.getResult() == null || data.getResult().isEmpty()) {
            // A null or empty list shows the blank view, but the data is still stored and handed
            // to the adapter.
            mBlankView.setVisibility(View.VISIBLE);
        } else {
            mBlankView.setVisibility(View.GONE);
        }

        // cache data to restore it if necessary
        setData(data);

        // progress done
        super.onLoadFinished(loader, data);
    }

    /**
     * Sync set data while synchronising on this.
     * @see FragmentLoaderBase#setData(java.io.Serializable)
     */
    @Override
    protected synchronized void setData(Trainings data) {
        super.setData(data);

        // reset adapter
        mAdapter.setData((data == null) ? null : data.getResult());
    }

    /**
     * Loader no longer has a reference to data, clear our adapter
     */
    @Override public void onLoaderReset(Loader<Trainings> loader) {
        super.onLoaderReset(loader);

        mAdapter.setData(null);
    }

    /**
     * This and the empty overrides below suppress FragmentBase's defaults: back does not navigate,
     * no FragmentViewChangedEvent is posted, and the QBar and status bar are left untouched.
     */
    @Override public void onEvent(BackPressedEvent event) {
        // nothing todo
    }

    @Override protected void onFragmentViewChanged() {
        // nothing todo
    }

    @Override protected void setupQBar(final QBar qBar) {
        // no need to setup the qBar
    }

    @Override protected void setupStatusBar() {
        // no need to setup the status bar
    }
}
