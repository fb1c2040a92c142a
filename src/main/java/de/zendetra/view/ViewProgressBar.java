package de.zendetra.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar that fills from left to right in the given color, drawn as an animation.
 */
public class ViewProgressBar extends View {

    private final Paint mPaint = new Paint();
    private float mProgress;

    public ViewProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    /**
     * Fills the bar from empty to full over the given milliseconds.
     */
    public void drawAnimation(int ms) {
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ms);
        animator.addUpdateListener(a -> {
            mProgress = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public float getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth() * mProgress, getHeight(), mPaint);
    }
}
