/*
 * Training list grouped by sub category, with a section header on the first training of each
 * group. setData sorts the list by sub category before handing it to the base class.
 * onBindViewHolder calls setCategory, which hides the header when the previous training shares the
 * group. Tapping the background image or info button reports a tracking event and opens that
 * training's overview; AdapterMyTrainings reuses the binding but regroups by category name.
 */
package de.zendetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.etsy.android.grid.util.DynamicHeightImageView;

import de.zendetra.MyGoal;
import de.zendetra.R;
import de.zendetra.command.TrainingOverviewCommand;
import de.zendetra.reporting.Event;
import de.zendetra.rest.dto.Training;
import de.zendetra.util.Tracker;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Implementation of an {@link android.widget.Adapter} for trainings, grouped by sub category.
 */
public class AdapterCategory extends AdapterBase<Training, AdapterCategory.ViewHolder> {

    /**
     * Format patterns are read once here and filled per row in onBindViewHolder.
     */
    private final String mDurationPattern;
    private final String mExercisesPattern;
    private final String mSkillPattern;

    public AdapterCategory(Context context, final List<Training> data) {
        super(context, data);
        MyGoal.getCurrentInstance().getComponent().inject(this);
        mDurationPattern = context.getString(R.string.duration_pattern_min);
        mExercisesPattern = context.getString(R.string.exercises_count_pattern);
        mSkillPattern = context.getString(R.string.skill_pattern);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_training, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        holder.itemView.setTag(holder);
        return holder;
    }


    /**
     * Binding a View to a data set item
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final Training training = getItem(position);

        loadImage(training.getImageUrl(), holder.image);

        // Headers depend on the neighbouring item, so they are recomputed on every bind rather
        // than stored with the row.
        setCategory(position, training, holder.section);

        holder.name.setText(training.getName());
        holder.duration.setText(String.format(mDurationPattern, training.getDuration()));
        holder.exercises.setText(String.format(mExercisesPattern, training.getNumberOfExercises()));
        holder.skill
                .setText(String.format(mSkillPattern, training.getSubCategory()));
        holder.difficulty.setText(
                Assets.getDifficultyString(training.getDifficulty(), holder.difficulty.getResources()));

        // Opens the training overview
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subclass check lets AdapterMyTrainings report its own page event while
                // sharing this listener.
                if (AdapterCategory.this instanceof AdapterMyTrainings) {
                    Tracker.get().report(Event.PAGES__MY_TRAININGS__OPEN_TRAINING_INFO);
                } else {
                    Tracker.get().report(Event.PAGES__CATEGORY__OPEN_TRAINING_INFO);
                }
                new TrainingOverviewCommand(getContext(), training).execute();
            }
        };

        holder.backgroundImage.setOnClickListener(clickListener);
        holder.info.setOnClickListener(clickListener);

        // Both visibilities are set on every bind, so a recycled row always shows the info button
        // and hides play.
        holder.info.setVisibility(View.VISIBLE);
        holder.play.setVisibility(View.GONE);
    }

    protected void setCategory(int position, Training c, View section) {
        // Example: sub categories A, a, B give headers at positions 0 and 2, since the comparison
        // ignores case. Position 0 has no predecessor and always shows one.
        Training previous = position > 0 ? getItem(position - 1) : null;

        if (previous != null && StringUtils.equalsIgnoreCase(c.getSubCategory(), previous.getSubCategory())) {
            section.setVisibility(View.GONE);
        } else {
            TextView tv = section.findViewById(R.id.sectionName);
            tv.setText(c.getSubCategory());
            // Clears any listener left on the header, so in this adapter the section name does
            // nothing when tapped.
            tv.setOnClickListener(null);
            section.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setData(List<Training> newData) {
        // Callers of the one-argument form always get the sorted path.
        setData(newData, true);
    }

    public void setData(List<Training> newData, boolean sort) {
        // Sorting happens in place on the caller's list and needs every sub category to be
        // non-null. compareTo orders by character code, so upper-case names come before lower-case
        // ones.
        if (newData != null && sort) {
            Collections.sort(newData, new Comparator<Training>() {
                @Override
                public int compare(Training object1, Training object2) {
                    return object1.getSubCategory().compareTo(object2.getSubCategory());
                }
            });
        }

        // A null list passes through and empties the adapter.
        super.setData(newData);
    }

    /**
     * Looks up every row view once, when the holder is created, so binding only sets values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        final View backgroundImage;
        final ImageView btnDuration;
        final DynamicHeightImageView image;
        final View section;
        final TextView name;
        final TextView difficulty;
        final TextView duration;
        final TextView exercises;
        final TextView skill;
        final ImageView play;
        final ImageView info;

        public ViewHolder(View itemView) {
            super(itemView);
            backgroundImage = itemView.findViewById(R.id.background_image);
            btnDuration = itemView.findViewById(R.id.button_duration);

            image = itemView.findViewById(R.id.image);
            section = itemView.findViewById(R.id.section);

            name = itemView.findViewById(R.id.name);
            difficulty = itemView.findViewById(R.id.difficulty_value);
            duration = itemView.findViewById(R.id.duration_value);
            exercises= itemView.findViewById(R.id.exercises_value);
            skill = itemView.findViewById(R.id.skill);

            play = itemView.findViewById(R.id.button_play);
            info = itemView.findViewById(R.id.button_info);
        }
    }

}
