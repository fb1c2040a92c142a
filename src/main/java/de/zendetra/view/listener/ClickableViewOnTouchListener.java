package de.zendetra.view.listener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Dims a clickable view while it is pressed, so a touch shows.
 */
public class ClickableViewOnTouchListener implements View.OnTouchListener {

    private static final float PRESSED_ALPHA = 0.5f;

    public ClickableViewOnTouchListener(Context context) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(PRESSED_ALPHA);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1f);
                break;
            default:
                break;
        }
        // The click itself is left to the view.
        return false;
    }
}
