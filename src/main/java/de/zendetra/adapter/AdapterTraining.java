/*
 * Exercise list for one training with a single highlighted row. onBindViewHolder fills a row,
 * records its holder under its position in mViews and styles it selected or not. select(int) uses
 * that map to restyle the old and new rows directly, without a rebind. Taps on the play button or
 * background go to the item click listener with the position and the id of the tapped view.
 */
package de.zendetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.zendetra.MyGoal;
import de.zendetra.R;
import de.zendetra.rest.dto.Exercise;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implementation of an {@link android.widget.Adapter} for the exercises of a training.
 */
public class AdapterTraining extends AdapterBase<Exercise, AdapterTraining.ViewHolder> {

    private final String mTimePattern;
    /**
     * Maps a position to the holder last bound to it; select(int) looks rows up here, and a
     * missing entry means that position has no recorded row.
     */
    private final Map<Integer, ViewHolder> mViews;
    /**
     * Starts at 0, so the first exercise is highlighted until select(int) is called.
     */
    private int mSelected;

    /**
     * Constructor.
     *
     * @param context          Context
     * @param data             List of data items
     */
    public AdapterTraining(Context context, final List<Exercise> data) {
        super(context, data);
        MyGoal.getCurrentInstance().getComponent().inject(this);

        mTimePattern = context.getString(R.string.duration_pattern_sec);
        mViews = new ConcurrentHashMap<>();
    }

    @Override
    public AdapterTraining.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_exercise, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        holder.itemView.setTag(holder);
        return holder;
    }


    /**
     * Binding a View (list item) to a data set item
     */
    @Override
    public void onBindViewHolder(final AdapterTraining.ViewHolder holder, final int position) {

        Exercise data = getItem(position);

        holder.name.setText(data.getName());
        holder.duration.setText(String.format(mTimePattern, data.getDuration()));
        // Numbers are 1-based: position 0 shows 1.
        holder.number.setText(String.valueOf(position + 1));
        holder.pause.setText(String.format(mTimePattern, data.getPause()));
        holder.difficulty.setText(Assets.getDifficultyString(data.getDifficulty(), holder.difficulty.getResources()));

        // Records the holder before styling, so a later select(int) can find it, and drops the
        // position it showed before.
        mViews.values().remove(holder);
        mViews.put(position, holder);

        // Check position
        if (mSelected == position) {
            select(holder);
        } else {
            unselect(holder);
        }

        // Define onClickListener for button and background image
        // If clicked, notify subscribers
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                OnItemClickListener l = getOnItemClickListener();
                if (l != null) {
                    // The view id tells the listener whether the play button or the background was
                    // tapped; position is the one captured at bind time.
                    l.onItemClick(AdapterTraining.this, v, position, v.getId());
                }
            }
        };

        holder.playButton.setOnClickListener(clickListener);
        holder.background.setOnClickListener(clickListener);
    }

    private static void unselect(ViewHolder holder) {
        // A null holder, from a position with no recorded row, is ignored.
        if (holder == null) {
            return;
        }

        if (holder.selector != null) {
            holder.selector.setVisibility(View.INVISIBLE);
        }
        if (holder.playButton != null) {
            holder.playButton.setImageResource(R.drawable.ic_play);
        }
    }

    private void select(ViewHolder holder) {
        if (holder == null) {
            return;
        }

        // Highlighting shows the selector view and swaps in the green play icon; unselect reverses
        // exactly these two changes.
        if (holder.selector != null) {
            holder.selector.setVisibility(View.VISIBLE);
        }
        if (holder.playButton != null) {
            holder.playButton.setImageResource(R.drawable.ic_play_green);
        }
    }

    /**
     * Select an item from the view set.
     *
     * @param position  Position to select
     */
    public void select(final int position) {
        // Example: with row 2 selected, select(5) restores row 2's plain style, highlights row 5
        // if it has a row, and stores 5. A later bind of position 5 then still comes out
        // highlighted.
        unselect(mViews.get(mSelected));
        select(mViews.get(position));
        mSelected = position;
    }

    /**
     * Static class for view holder pattern
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        final View selector;
        final View background;
        final TextView name;
        final TextView duration;
        final TextView number;
        final TextView difficulty;
        final TextView pause;
        final ImageView playButton;

        public ViewHolder(View itemView) {
            super(itemView);

            // The selector is the overlay made visible only on the selected row.
            selector = itemView.findViewById(R.id.background_image_2);
            name = itemView.findViewById(R.id.name);
            duration = itemView.findViewById(R.id.duration_value);
            number = itemView.findViewById(R.id.number);
            difficulty = itemView.findViewById(R.id.difficulty_value);
            pause = itemView.findViewById(R.id.pause_value);
            playButton = itemView.findViewById(R.id.play_button);
            background = itemView.findViewById(R.id.background_image);
        }
    }
}
