package de.zendetra.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.zendetra.Constants;
import de.zendetra.R;
import de.zendetra.view.GridRecyclerView;
import de.zendetra.view.QBarDecoration;

import java.io.Serializable;

/**
 * FragmentBase which integrates SwipeRefreshLayout, LoaderManager and pull-to reload logic
 */
abstract public class FragmentLoaderBase<T extends Serializable> extends FragmentBase
        implements LoaderManager.LoaderCallbacks<T> {

    /**
     * Key to identify data stored in saved instance
     */
    public static final String SAVED_DATA_KEY = "savedData";

    /**
     * Layout which wraps the grid view and listens for pull
     * down to refresh
     */
    private SwipeRefreshLayout mSwipeRefresh;

    /**
     * Id of the loader we should initialize / reload
     */
    private int mLoaderId;

    /**
     * Progress view
     */
    private View mProgress;

    /**
     * Data which is currently displayed. Will be set to this member by setData.
     * This is only done to make restart and loads more easily by keeping this
     * data.
     */
    private T mData;

    /**
     * Id of the content to request. Can be used by all fragments which can safely
     * cache and restore it.
     */
    private String mContentId;
    /**
     * Initialize loader
     *
     * @param loaderId Id of the loader
     * @param savedInstanceState Instance state
     */
    @SuppressWarnings("unchecked") public void initLoader(int loaderId, Bundle savedInstanceState) {
        // cache loader id for later reload
        mLoaderId = loaderId;

        // previous state is available to restore?
        if(savedInstanceState != null) {
            // Restores the id saved by onSaveInstanceState under the same key. This overrides what
            // setArguments set.
            mContentId = savedInstanceState.getString(Constants.Extra.ID);
            // get data, if any
            Serializable obj = savedInstanceState.getSerializable(SAVED_DATA_KEY);
            if (obj != null) {
                mData = (T)obj;
            }

        }

        // start loading
        LoaderManager.getInstance(this).initLoader(mLoaderId, null, this);
    }

    /**
     * Setup grid view: adds the QBar decoration and a staggered grid layout and,
     * if QBar control is enabled, a scroll listener which shows or hides the QBar.
     *
     * @param gridView Grid view to set up
     * @return The grid view.
     */
    protected RecyclerView initGridView(GridRecyclerView gridView) {
        // add qbar decoration
        final RecyclerView.ItemDecoration qBarDecor = new QBarDecoration(
                gridView.getmColumnCount(),
                gridView.getmTopInset(),
                gridView.getmItemSpacing());
        // The decoration and the layout manager both use the grid's column count, so they agree on
        // the column layout.
        gridView.addItemDecoration(qBarDecor);

        // setup grid view's layout manager
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(gridView.getmColumnCount(), StaggeredGridLayoutManager.VERTICAL);
        gridView.setLayoutManager(staggeredGridLayoutManager);

        // setup qbar control according to the view's initial state
        if(gridView.isQBarControlEnabled()) {
            // listen to scrolling to show / hide it
            gridView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                /**
                 * Called on scroll state changes
                 *
                 * @param recyclerView RecyclerView instance
                 * @param newState New scroll state
                 */
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dy, int dyVertical) {
                    // scrolling down hides the QBar, scrolling up shows it
                    if(dyVertical > 3) {
                        // A dead zone of 3 px: dy of 2 or -2 changes nothing, while 5 hides and -5
                        // shows. showQBar does nothing without a QBar.
                        FragmentLoaderBase.this.showQBar(false);
                    } else if (dyVertical < -3) {
                        FragmentLoaderBase.this.showQBar(true);
                    }
                }
            });
        }
        return gridView;
    }

    @Override public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // save refresh layout and progress view
        mSwipeRefresh = view.findViewById(R.id.swipe_refresh);
        // Both views are optional. Each use is null-checked here and in showProgress.
        mProgress = view.findViewById(R.id.progress);

        // not available, might not have an swipe refresh layout, ignore
        if(mSwipeRefresh != null) {
            // Pull-to-refresh restarts the loader. The indicator is cleared in onLoadFinished.
            mSwipeRefresh.setOnRefreshListener( () ->reload());
        }

        // currently loading
        this.showProgress(true);
    }

    /**
     * Override and set loading of container to false once it has been finished.
     *
     * It hides the progress view if it has been shown before.
     */
    @Override
    public void onLoadFinished(Loader<T> loader, T data) {
        // no longer loading
        if(mSwipeRefresh != null) {
            // Stops the pull-to-refresh indicator whether the load came from a pull or from
            // initLoader.
            mSwipeRefresh.setRefreshing(false);
        }

        // hide progress
        this.showProgress(false);

    }

    /**
     * Shows or hides progress.
     * @param show True to show the progress view, false to hide it
     */
    private void showProgress(boolean show) {
        if(mProgress != null) {
            // GONE also releases the layout space the progress view took.
            mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets the content id of this fragment.
     * @param contentId Contend id to set.
     */
    protected void setContentId(String contentId) {
        mContentId = contentId;
    }

    /**
     * Gets the id of the content we're going to view or null.
     * @return The content id or null.
     */
    protected String getContentId() {
       // Null until setArguments or a restore sets it.
       return mContentId;
    }

    /**
     * Sets the data to display on this fragment. Synchronized
     * to prevent that multiple threads are setting that value at once.
     *
     * @param data The data to set.
     */
    protected synchronized void setData(T data) {
        // Subclass overrides are synchronized too, so mData and their adapters change under the
        // same lock.
        mData = data;
    }

    /**
     * Gets the data currently displayed by this fragment.
     * @return The data.
     */
    protected T getData() {
        return mData;
    }

    /**
     * Restarts the loader to reload the data
     */
    public void reload() {
        // reload loader
        LoaderManager.getInstance(this).restartLoader(mLoaderId, null, this);
    }

    /**
     * Save current instance state, including the current data shown
     * by this fragment
     *
     * @param out Bundle to write changes into
     */
    @Override public synchronized void onSaveInstanceState(Bundle out) {
        // mData may be null and is saved as such. The content id goes under "de.zendetra.id", the
        // key initLoader and FragmentCategory.setArguments read.
        super.onSaveInstanceState(out);

        // update current instance
        out.putSerializable(SAVED_DATA_KEY, mData);
        out.putString(Constants.Extra.ID, mContentId);
    }

    /**
     * Clear mData
     * @param loader
     */
    @Override
    public synchronized void onLoaderReset(Loader<T> loader) {
        // Goes through the overridable setData, so subclasses also clear their adapters.
        setData(null);
    }
}
