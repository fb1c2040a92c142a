/*
 * Adapter for the navigation menu list. addItem and addSeparator append rows in call order, and
 * getView inflates each row from its item's layout. Each item carries a random id, HTML text, an
 * optional click callback and a selected flag. getView links every item to the row view it
 * currently fills, so a later setSelected repaints that row's background at once.
 */
package de.zendetra.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.zendetra.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AdapterMenuList extends BaseAdapter {

    public interface OnClickListener {
        void onClick(final Item i);
    }

    public static class Item {

        /**
         * The id is the upper 64 bits of a random UUID, fixed for the item's lifetime;
         * hasStableIds relies on it staying the same across list updates.
         */
        private final long mId = UUID.randomUUID().getMostSignificantBits();
        private String mText;
        private OnClickListener mOnClickListener;
        private View mView;
        private boolean mSelected;

        public void setText(final String text) {
            mText = text;
        }

        public void setOnClickListener(final OnClickListener listener) {
            mOnClickListener = listener;
        }

        public long getId() {
            return mId;
        }

        public String getText() {
            return mText;
        }

        /**
         * Without a listener the click is ignored.
         */
        public void onClick() {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(this);
            }
        }

        private void setView(final View v) {
            mView = v;
        }

        /**
         * The flag is kept even while no view is linked; getView applies it when the item next
         * gets a row.
         */
        public synchronized void setSelected(boolean selected) {
            mSelected = selected;
            if (mView != null) {
                mView.setBackgroundResource(selected ? R.color.background_item : R.color.transparent);
            }
        }

        public boolean isSelected() {
            return mSelected;
        }

        public int getLayoutResource() {
            return R.layout.navigation_menu_item;
        }
    }

    /**
     * Separators use their own layout and always report unselected, so getView paints them with
     * the transparent background.
     */
    private static class Separator extends Item {
        @Override
        public int getLayoutResource() {
            return R.layout.navigation_menu_separator;
        }

        @Override
        public boolean isSelected() {
            return false;
        }
    }

    private final List<Item> mItems = new ArrayList<>();

    public Item addItem(final String text) {
        Item i = new Item();
        i.setText(text);
        mItems.add(i);
        return i;
    }

    public void addSeparator() {
        Separator s = new Separator();
        mItems.add(s);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Item getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public int getViewTypeCount() {
        // Two view types: 0 for text items, 1 for separators.
        return 2;
    }

    /**
     * Separators and text items have their own layouts, so a view is reused only for its kind.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof Separator ? 1 : 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Item i = getItem(position);

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            // Only new views are inflated from the item's layout; reuse depends on getItemViewType
            // keeping separator and item views apart.
            view = inflater.inflate(i.getLayoutResource(), viewGroup, false);
        }

        TextView text = view.findViewById(R.id.text);
        // Separator rows, and items without text, skip the label.
        if (text != null && i.getText() != null) {
            text.setText(Html.fromHtml(i.getText()));
        }

        // Links the view before reapplying the selection, so a reused view gets the background of
        // its current item, and no former item of the view repaints it.
        for (Item other : mItems) {
            if (other.mView == view) {
                other.setView(null);
            }
        }
        i.setView(view);
        // Passing the stored flag back repaints the row to match it.
        i.setSelected(i.isSelected());

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
