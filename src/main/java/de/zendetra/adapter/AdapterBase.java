/*
 * Shared base for the RecyclerView adapters. It keeps the caller's list as the data set, answers
 * count and item lookups from it and replaces its contents in setData. The event bus and image
 * loader are filled by injection, which each subclass constructor triggers. The stored item click
 * listener is for subclasses to call when a row is tapped.
 */
package de.zendetra.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;
import de.zendetra.util.FileCacheImageLoader;

import java.util.List;

import javax.inject.Inject;

/**
 * Base class of all adapters, providing dependency injection,
 * data set handling, image loading and item click listeners
 *
 * @param <D> Type of data
 * @param <V> {@link androidx.recyclerview.widget.RecyclerView.ViewHolder}
 */

public abstract class AdapterBase<D, V extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<V> {

    public interface OnItemClickListener {
        public void onItemClick(AdapterBase adapter, View view, int position, int id);
    }

    @Inject
    EventBus mEventBus;        // EventBus
    @Inject
    FileCacheImageLoader imageLoader;

    private final List<D> mDataset;   // List & Data
    private final Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public AdapterBase(final Context context, final List<D> objects) {
        mContext = context;
        // The list is kept by reference, not copied: setData clears and refills this same list, so
        // it must be mutable and the caller sees every change.
        mDataset = objects;
    }

    protected Context getContext() {
        return mContext;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public D getItem(int position) {
        return mDataset.get(position);
    }

    public void setData(List<D> newValues) {
        mDataset.clear();
        // A null list leaves the adapter empty instead of failing.
        if (newValues != null) {
            mDataset.addAll(newValues);
        }
        notifyDataSetChanged();
    }

    protected void loadImage(String url, ImageView img) {
        imageLoader.load(url, img);
    }


    public void setOnItemClickListener(final OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }
}
