/*
 * Item decoration that pads every item by itemSpacing on all sides and adds topInset above the
 * first row.
 */
package de.zendetra.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class QBarDecoration extends RecyclerView.ItemDecoration {
    private final int topInset;
    private final int columnCount;
    private final int itemSpacing;

    public QBarDecoration(final int columnCount, final int topInset, final int itemSpacing) {
        super();
        this.columnCount = columnCount;
        this.topInset = topInset;
        this.itemSpacing = itemSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Positions below columnCount form the first row: with 3 columns, inset 56 and spacing 5,
        // items 0 to 2 get top 61 and the rest 5. A view reporting RecyclerView.NO_POSITION (-1)
        // also gets the inset.
        if (parent.getChildAdapterPosition(view) < columnCount) {
            outRect.set(itemSpacing, topInset + itemSpacing, itemSpacing, itemSpacing);
        } else {
            outRect.set(itemSpacing, itemSpacing, itemSpacing, itemSpacing);
        }
    }
}
