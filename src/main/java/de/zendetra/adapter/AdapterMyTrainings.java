/*
 * Variant of the category training list that groups by category name instead of sub category.
 * setData sorts by category name ignoring case, then calls the parent with sorting off so that
 * order is kept. Section headers open the category they name.
 */
package de.zendetra.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import de.zendetra.MyGoal;
import de.zendetra.R;
import de.zendetra.command.OpenCategoryCommand;
import de.zendetra.reporting.Event;
import de.zendetra.rest.dto.Training;
import de.zendetra.util.Tracker;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AdapterMyTrainings extends AdapterCategory {

    public AdapterMyTrainings(Context context, List<Training> data) {
        super(context, data);
        MyGoal.getCurrentInstance().getComponent().inject(this);
    }


    @Override
    protected void setCategory(int position, final Training c, View section) {
        Training previous = position > 0 ? getItem(position - 1) : null;
        // Grouping ignores case, matching the sort.
        if (previous != null && StringUtils.equalsIgnoreCase(c.getCategoryName(), previous.getCategoryName())) {
            section.setVisibility(View.GONE);
        } else {
            TextView tv = section.findViewById(R.id.sectionName);
            tv.setText(c.getCategoryName());

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.get().report(Event.PAGES__MY_TRAININGS__OPEN_CATEGORY);
                    // The training captured for a header is the first one of its group, so its
                    // category id is the one opened.
                    new OpenCategoryCommand(getContext(), c.getCategoryId()).execute();
                }
            });
            section.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setData(List<Training> newData) {
        if (newData != null) {
            // Collections.sort is stable, so trainings within one category keep their incoming
            // order; a null category name fails in compareToIgnoreCase.
            Collections.sort(newData, new Comparator<Training>() {
                @Override
                public int compare(Training object1, Training object2) {
                    return object1.getCategoryName().compareToIgnoreCase(object2.getCategoryName());
                }
            });
        }

        super.setData(newData, false);

    }
}
