/*
 * RecyclerView that reads grid settings (item spacing, column count, top inset and a qbar control
 * flag) from the my_goal styleable and exposes them through getters; it stores them but does not
 * apply them itself.
 */
package de.zendetra.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import de.zendetra.R;

public class GridRecyclerView extends RecyclerView {
    private int mItemSpacing;

    private int mColumnCount;

    private int mTopInset;

    private boolean mQBarControlEnabled;

    /**
     * No attributes are read here, so spacing, column count and inset stay 0 and the flag false,
     * not the XML defaults of 5, 1, 0 and false.
     */
    public GridRecyclerView(Context context) {
        super(context);
    }

    public GridRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public GridRecyclerView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }


    private void initAttributes(final AttributeSet attrs) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.my_goal);
        mItemSpacing = a.getDimensionPixelSize(R.styleable.my_goal_item_spacing, 5);
        mColumnCount = a.getInteger(R.styleable.my_goal_column_count, 1);
        mTopInset = a.getDimensionPixelSize(R.styleable.my_goal_top_inset, 0);
        mQBarControlEnabled = a.getBoolean(R.styleable.my_goal_qbar_control, false);
        // Recycled once all four values are copied out, so the array must not be read after this.
        a.recycle();
    }

    public boolean isQBarControlEnabled() {
        return mQBarControlEnabled;
    }

    public int getmTopInset() {
        return mTopInset;
    }

    public int getmItemSpacing() {
        return mItemSpacing;
    }

    public int getmColumnCount() {
        return mColumnCount;
    }
}
