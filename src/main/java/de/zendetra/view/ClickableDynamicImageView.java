/*
 * Image view whose height comes from DynamicHeightImageView and which, once inflated from XML, is
 * made clickable and given a ClickableViewOnTouchListener.
 */
package de.zendetra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.etsy.android.grid.util.DynamicHeightImageView;

import de.zendetra.view.listener.ClickableViewOnTouchListener;

public class ClickableDynamicImageView extends DynamicHeightImageView {
    public ClickableDynamicImageView(Context context) {
        super(context);
    }

    public ClickableDynamicImageView(
        Context context,
        AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs only for views inflated from a layout, so instances built in code get neither clickable
     * state nor the touch listener.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setClickable(true);
        setOnTouchListener(new ClickableViewOnTouchListener(getContext()));
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        if (l == null) {
            setOnTouchListener(null);
        }
    }

}
