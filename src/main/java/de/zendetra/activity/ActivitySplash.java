/*
 * Splash screen that shows a logo and an animated progress bar until the application signals that
 * it is ready or finished. onCreate injects dependencies, sets the layout and caches the bar
 * colour. The first gain of window focus wires the footer link, fades in the logo and schedules
 * the bar animation on mUiTaskHandler. The two onEvent handlers hand a delay to closeActivity:
 * 1200 ms after a ready event, none after a finished event.
 */
package de.zendetra.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import de.zendetra.MyGoal;
import de.zendetra.R;
import de.zendetra.events.ApplicationFinishedEvent;
import de.zendetra.events.ApplicationReadyEvent;
import de.zendetra.handler.Task;
import de.zendetra.reporting.Event;
import de.zendetra.util.Tracker;
import de.zendetra.view.ViewProgressBar;

public class ActivitySplash extends ActivityBase {

    private static final String TAG = ActivitySplash.class.getName();

    private static final int ANIMATION_1_TIME = 400;
    private static final int ANIMATION_2_TIME = 600;
    private static final int MIN_DISPLAY_TIME = 1200;

    // Initialization guard - safeguarding against too many initializations
    private boolean initialized = false;
    private final Object lock = new Object();

    /**
     * Static, so the colour read in the latest onCreate is shared by every instance;
     * animateProgress reads it when it paints the bar.
     */
    static int progressBarColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "------------> onCreate");
        ((MyGoal) getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        progressBarColor = getResources().getColor(R.color.splash_progressbar);
    }

    public void onEvent(ApplicationReadyEvent event) {
        Log.i(TAG, "------------> ApplicationReadyEvent");
        closeActivity(MIN_DISPLAY_TIME);
    }

    public void onEvent(ApplicationFinishedEvent event) {
        Log.i(TAG, "------------> ApplicationFinishedEvent");
        closeActivity(0);
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Focus can be gained many times, for example after returning from another screen. The
        // flag, rechecked under the lock, lets only the first gain run the setup below.
        if (hasFocus && !initialized) {
            synchronized (lock) {
                if (initialized) {
                    return; // initialized
                } else {
                    initialized = true; // mark for the future
                }
            }

            View footer = findViewById(R.id.footer);
            if (footer != null) {
                footer.setOnClickListener(v -> {
                    Tracker.get().report(Event.PAGES__SPLASH__OPEN_MYGOAL_WEBPAGE);

                    final String target = getString(R.string.splash_footer_target);
                    // A blank target string leaves the footer doing nothing beyond the tracking
                    // report.
                    if (target != null && target.trim().length() > 0) {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
                        startActivity(intent);
                    }

                });
            }

            final ImageView i = findViewById(R.id.logo);
            if (i != null) {
                i.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
            }

            // The bar starts 400 ms after the logo fade begins and runs for 600 ms, so it
            // completes about 1000 ms after first focus.
            mUiTaskHandler.postDelayed(new Task() {
                @Override
                public void execute() {
                    animateProgress();
                }
            }, ANIMATION_1_TIME);
        }
    }

    void animateProgress() {
        ViewProgressBar v = findViewById(R.id.progressbar);
        if (v != null) {
            v.setColor(progressBarColor);
            v.drawAnimation(ANIMATION_2_TIME);
        }
    }
}
