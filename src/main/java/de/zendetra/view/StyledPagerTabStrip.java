/*
 * PagerTabStrip that, when inflated with attributes, reads indicator color, non-primary alpha,
 * text spacing and a full-underline flag from the my_goal styleable and applies them.
 */
package de.zendetra.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerTabStrip;

import de.zendetra.R;

public class StyledPagerTabStrip extends PagerTabStrip {

    /**
     * Keeps the PagerTabStrip defaults, since none of the styleable values are applied.
     */
    public StyledPagerTabStrip(Context context) {
        super(context);
    }

    public StyledPagerTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.my_goal);
        // Defaults when an attribute is absent: alpha 0.2, white indicator, 0 px spacing, no full
        // underline.
        float nonPrimaryAlpha = a.getFloat(R.styleable.my_goal_non_primary_alpha, 0.2f);
        int indicatorColor = a.getColor(R.styleable.my_goal_indicator_color, Color.WHITE);
        int textSpacing = a.getDimensionPixelSize(R.styleable.my_goal_text_spacing, 0);
        boolean drawFullUnderline = a.getBoolean(R.styleable.my_goal_full_underline, false);
        a.recycle();
        setTabIndicatorColor(indicatorColor);
        setNonPrimaryAlpha(nonPrimaryAlpha);
        setTextSpacing(textSpacing);
        setDrawFullUnderline(drawFullUnderline);
    }

}
