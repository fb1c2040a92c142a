/*
 * Same clickable setup as ClickableDynamicImageView, but on an AppCompatImageView and with the
 * three-argument style constructor as well.
 */
package de.zendetra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import de.zendetra.view.listener.ClickableViewOnTouchListener;

public class ClickableImageView extends AppCompatImageView {
    public ClickableImageView(Context context) {
        super(context);
    }

    public ClickableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setClickable(true);
        setOnTouchListener(new ClickableViewOnTouchListener(getContext()));
    }

    /**
     * Passing null clears the click listener and also drops the touch listener installed at
     * inflation; a later non-null listener does not put the touch listener back.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        if (l == null)
            setOnTouchListener(null);
    }

}
