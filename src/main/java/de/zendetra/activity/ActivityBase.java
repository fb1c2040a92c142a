package de.zendetra.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import de.greenrobot.event.EventBus;
import de.zendetra.MyGoal;
import de.zendetra.events.ActivityCreatedEvent;
import de.zendetra.events.ActivityDestroyedEvent;
import de.zendetra.events.ActivityResultEvent;
import de.zendetra.events.BackPressedEvent;
import de.zendetra.events.PermissionsResultEvent;
import de.zendetra.handler.Task;
import de.zendetra.handler.UiTaskHandler;
import de.zendetra.util.CurrentActivity;

import javax.inject.Inject;

/**
 * Base of the app's activities. While it lives it is on the event bus and the current activity,
 * and it turns the platform's callbacks into events.
 */
public class ActivityBase extends AppCompatActivity {

    @Inject
    EventBus mEventBus;

    @Inject
    CurrentActivity mCurrentActivity;

    @Inject
    UiTaskHandler mUiTaskHandler;

    private boolean mClosing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subclasses inject themselves before calling this; the base fields are set here otherwise.
        if (mEventBus == null) {
            ((MyGoal) getApplication()).getComponent().inject(this);
        }
        super.onCreate(savedInstanceState);
        CurrentActivity.set(this);
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
        mEventBus.post(new ActivityCreatedEvent(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The resumed activity becomes the current one again, on top of those still alive.
        CurrentActivity.remove(this);
        CurrentActivity.set(this);
    }

    @Override
    protected void onDestroy() {
        mEventBus.unregister(this);
        CurrentActivity.remove(this);
        super.onDestroy();
        // The current activities are those alive, so none left means this was the last.
        mEventBus.post(new ActivityDestroyedEvent(CurrentActivity.get() == null));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mEventBus.post(new ActivityResultEvent(this, requestCode, resultCode, data));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mEventBus.post(new PermissionsResultEvent(this, requestCode, permissions, grantResults));
    }

    /**
     * Back is told to the screens as BackPressedEvent; they decide, through goBack, what it does.
     * With no screen listening it goes back at once.
     */
    @Override
    public void onBackPressed() {
        if (mEventBus.hasSubscriberForEvent(BackPressedEvent.class)) {
            mEventBus.post(new BackPressedEvent());
        } else {
            goBack();
        }
    }

    /**
     * Leaves the current screen: the previous fragment if there is one, else this activity.
     */
    public void goBack() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    /**
     * Finishes this activity after the delay in milliseconds; again-calls are ignored.
     */
    public void closeActivity(int delayMs) {
        if (mClosing) {
            return;
        }
        mClosing = true;
        mUiTaskHandler.postDelayed(new Task() {
            @Override
            protected void execute() {
                finish();
            }
        }, delayMs);
    }
}
