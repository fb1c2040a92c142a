/*
 * Routes the app from the splash screen. handle waits SPLASH_TIME_OUT, then reads the acceptance
 * flag from private preferences. If the flag is unset it opens ActivityGtc; if set it posts
 * GtcAcceptedEvent. A later ApplicationReadyEvent on the bus opens ActivityHome. Both screen
 * changes go through startActivity, which builds the intent from the current activity and carries
 * over an action extra.
 */
package de.zendetra.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import de.greenrobot.event.EventBus;
import de.zendetra.Constants;
import de.zendetra.activity.ActivityGtc;
import de.zendetra.activity.ActivityHome;
import de.zendetra.events.ApplicationReadyEvent;
import de.zendetra.events.GtcAcceptedEvent;
import de.zendetra.util.CurrentActivity;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GtcHandler {

	private static final String TAG = GtcHandler.class.getName();

	@Inject
	UiTaskHandler mUiHandler;

	@Inject
	CurrentActivity mCurrentActivity;

	EventBus mEventBus;

	/**
	 * Delay passed to postDelayed before the acceptance check.
	 */
	private static final int SPLASH_TIME_OUT = 1200;

	@Inject
	public GtcHandler(EventBus eventBus) {
		this.mEventBus = eventBus;
		this.mEventBus.register(this);
	}
	
	public void handle() {
		mUiHandler.postDelayed(new Task() {
			@Override
			public void execute() {
				// The app was closed during the delay.
				if (mCurrentActivity.get() == null) {
					return;
				}
				// A missing preference counts as not accepted, so the terms screen shows on first
				// launch.
				if (!mCurrentActivity.get().getSharedPreferences(Constants.PREFERENCES_EULA, Context.MODE_PRIVATE).getBoolean(Constants.PREFERENCE_EULA_ACCEPTED, false)) {
					Log.i(TAG, "------------> GTC not yet accepted");
					startActivity(ActivityGtc.class);
				} else {
					Log.i(TAG, "------------> GTC already accepted");
					mEventBus.post(new GtcAcceptedEvent());
				}
			}
		}, SPLASH_TIME_OUT);
	}
	
	/**
	 * Opens the home screen once the app reports ready. Like handle, it does nothing if no
	 * activity is current when the task runs.
	 */
	public void onEvent(ApplicationReadyEvent event) {
		mUiHandler.post(new Task() {
			@Override
			protected void execute() {
				startActivity(ActivityHome.class);
			}
		});
	}
	
	private void startActivity(Class<?> cls) {
		Activity currentActivity = mCurrentActivity.get();
		// Without any activity the app has been closed, and there is nothing to go on from.
		if (currentActivity == null) {
			return;
		}
		Intent intent = currentActivity.getIntent();  
		Intent mainIntent = new Intent(currentActivity, cls);
		// SINGLE_TOP reuses the target activity when it is already on top instead of stacking a
		// copy. NO_ANIMATION suppresses the transition.
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		
	    // The value -1 marks a missing action. For example, an intent carrying action 5 yields a
	    // new intent with action 5 and every other extra of the old intent.
	    if (intent != null && intent.getIntExtra(Constants.Extra.ACTION, -1) != -1) {   
	        mainIntent.putExtra(Constants.Extra.ACTION, intent.getIntExtra(Constants.Extra.ACTION, -1));
	        mainIntent.putExtras(intent.getExtras());
	    }
	    
	    currentActivity.startActivity(mainIntent);
	}
}
