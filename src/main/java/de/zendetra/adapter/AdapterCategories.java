/*
 * Category grid that appends one extra tile, the tracker, after the last category. getItemCount
 * adds that slot only when categories exist. onBindViewHolder sends the last position to
 * createTrackerCategory, while every other position shows a category that opens its training list.
 * Both kinds of tile report a tracking event on tap.
 */
package de.zendetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.etsy.android.grid.util.DynamicHeightImageView;

import de.zendetra.MyGoal;
import de.zendetra.R;
import de.zendetra.command.OpenCategoryCommand;
import de.zendetra.events.OpenTrackerViewEvent;
import de.zendetra.reporting.Event;
import de.zendetra.rest.dto.Category;
import de.zendetra.util.Tracker;

import java.util.List;

public class AdapterCategories extends AdapterBase<Category, AdapterCategories.ViewHolder> {

    public AdapterCategories(Context context,
                             final List<Category> data) {
        super(context, data);
        // Injection runs in the constructor, so the image loader and event bus used in binding are
        // set before the first bind.
        MyGoal.getCurrentInstance().getComponent().inject(this);
    }

    @Override
    public AdapterCategories.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category, viewGroup, false);
        AdapterCategories.ViewHolder holder = new AdapterCategories.ViewHolder(view);
        holder.itemView.setTag(holder);
        return holder;
    }

    @Override
    public int getItemCount() {
        // Example: 3 categories give 4 rows, positions 0 to 2 for categories and 3 for the
        // tracker. An empty list gives 0, so no lone tracker tile appears.
        return (super.getItemCount() == 0) ? 0 : super.getItemCount() + 1;
    }

    /**
     * Binding a View (card) to a data set item
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Position 0 is never the tracker slot, because a non-empty list yields at least two rows.
        // Returning here keeps getItem from reading past the data.
        if (position > 0 && position == getItemCount() - 1) {
            createTrackerCategory(holder);
            return;
        }

        final Category data = getItem(position);

        loadImage(data.getImageUrl(), holder.image);
        // A height ratio of 1.0 makes the image as tall as it is wide.
        holder.image.setHeightRatio(1.0d);

        holder.container.setOnClickListener(v -> {
            Tracker.get().report(Event.PAGES__ALL_TRAININGS__OPEN_CATEGORY);
            new OpenCategoryCommand(getContext(), data.getId()).execute();
        });

        holder.label.setText(data.getName());
    }


    private void createTrackerCategory(final ViewHolder holder) {
        holder.image.setImageResource(R.drawable.tracktics_category);
        holder.image.setHeightRatio(1.0d);

        holder.container.setOnClickListener(v -> {
            Tracker.get().report(Event.PAGES__ALL_TRAININGS__OPEN_TRACKER);
            mEventBus.post(new OpenTrackerViewEvent());
        });

        holder.label.setText(R.string.category_tracker_title);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final DynamicHeightImageView image;
        final View container;
        final TextView label;

        public ViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            label = itemView.findViewById(R.id.label);
            image = itemView.findViewById(R.id.image);
        }
    }
}
