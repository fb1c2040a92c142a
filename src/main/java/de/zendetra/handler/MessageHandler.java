/*
 * Shows messages to the user. Info and debug text appear as toasts. Alerts, errors and yes/no
 * questions appear as StyledAlertDialogs built on the current activity. Each is scheduled through
 * ensureOnMain. Answers reach the caller through a Callback. When no activity is current,
 * confirmations answer false at once, while alert and error show nothing and never call back.
 * confirmInternetUse builds on these, choosing between an offline alert, a no-Wi-Fi confirmation
 * and a direct yes.
 */
package de.zendetra.handler;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import de.zendetra.Environment;
import de.zendetra.MyGoal;
import de.zendetra.R;
import de.zendetra.reporting.Event;
import de.zendetra.util.Callback;
import de.zendetra.util.CurrentActivity;
import de.zendetra.util.Net;
import de.zendetra.util.SingleCallCallback;
import de.zendetra.util.Tracker;
import de.zendetra.view.StyledAlertDialog;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MessageHandler {
	
	@Inject
	Context context;
	
	@Inject
	UiTaskHandler mUiHandler;
	
	@Inject
	CurrentActivity mCurrentActivity;
	
	@Inject
	public MessageHandler() { }
	
	public void confirmInternetUse(final Callback<Boolean> callback) {
		// The network checks run on the caller's thread. The offline branch also calls getString
		// on the current activity, so a current activity is required here.
		if (!Net.isNetworkConnected(mCurrentActivity.get())) {
			Tracker.get().report(Event.STATS__COMMON__OFFLINE_DIALOG_DISPLAYED);
			// When offline the user can only acknowledge the alert, and the callback then gets
			// false. A null callback is skipped here, though not in the other two branches.
			alert(mCurrentActivity.get().getString(R.string.error_offline), new Callback<Void>() {
				@Override
				public void call(Void input) {
					if (callback != null) {
						callback.call(false);
					}
				}
			});
		} else if (!Net.isWifiConnected(mCurrentActivity.get())) {
			Tracker.get().report(Event.STATS__COMMON__NO_WIFI_DIALOG_DISPLAYED);

			// When connected without Wi-Fi, the user's answer is tracked and then passed on
			// unchanged.
			confirm(mCurrentActivity.get().getString(R.string.confirm_download_without_wifi), new Callback<Boolean>() {
				@Override
				public void call(Boolean input) {
					if (input.booleanValue()) {
						Tracker.get().report(Event.DIALOGS__NO_WIFI__CONFIRM_NO_WIFI);
					} else {
						Tracker.get().report(Event.DIALOGS__NO_WIFI__CANCEL_NO_WIFI);
					}

					callback.call(input);
				}
			});
		} else {
			// With Wi-Fi the answer is true without any dialog, and it is still delivered through
			// ensureOnMain like the dialog answers.
			mUiHandler.ensureOnMain(new Task() {
				@Override
				protected void execute() throws Exception {
					callback.call(true);
				}
			});
		}
	}

	public void confirm(final String msg,
			Callback<Boolean> callback) {
		// Every listener below answers through this wrapper. A button press and the cancel
		// listener could otherwise both fire for one dialog.
		final Callback<Boolean> singleCallback = SingleCallCallback.ensureCallOnce(callback);
		mUiHandler.ensureOnMain(new Task() {
			@Override
			protected void execute() throws Exception {
				if (mCurrentActivity.get() != null) {
					StyledAlertDialog alertDialog = new StyledAlertDialog(
							mCurrentActivity.get());
					alertDialog.setMessage(msg);
					alertDialog.setPositiveButton(
							context.getString(R.string.button_ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									singleCallback.call(true);
								}
							});
					alertDialog.setNegativeButton(
							context.getString(R.string.button_cancel),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									singleCallback.call(false);
								}
							});
					alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							singleCallback.call(false);
						}
					});
					alertDialog.show();
				} else {
					// With no activity to host the dialog, the answer is the same as cancelling.
					singleCallback.call(false);
				}
			}
		});
	}

	public void confirmWithCheckbox(final String primaryMessage, final String secondaryMessage,
			Callback<Boolean> callback) {
		final Callback<Boolean> singleCallback = SingleCallCallback.ensureCallOnce(callback);
		mUiHandler.ensureOnMain(new Task() {
			@Override
			protected void execute() throws Exception {
				if (mCurrentActivity.get() != null) {
					StyledAlertDialog alertDialog = new StyledAlertDialog(mCurrentActivity.get());
					alertDialog.setMessage(primaryMessage);
					// The secondary message becomes a checkbox label. Only which button was
					// pressed, or a cancel, reaches the callback.
					alertDialog.setConfirmationCheckbox(secondaryMessage);
					alertDialog.setPositiveButton(context.getString(R.string.button_next),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									singleCallback.call(true);
								}
							});
					alertDialog.setNegativeButton(context.getString(R.string.button_no_thanks),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									singleCallback.call(false);
								}
							});
					alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							singleCallback.call(false);
						}
					});
					alertDialog.show();
				} else {
					singleCallback.call(false);
				}
			}
		});
	}
	
	public void debug(final String msg) {
		// Outside debug display mode the message is dropped before anything is scheduled.
		if (!Environment.isDisplayDebug()) {
			return;
		}

		mUiHandler.ensureOnMain(new Task() {
			@Override
			protected void execute() throws Exception {
				// The toast uses MyGoal.getCurrentInstance() rather than the current activity, so
				// it has no null check like the dialog methods.
				Toast.makeText(MyGoal.getCurrentInstance(), msg,
						Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	public void info(final String msg) {
		mUiHandler.ensureOnMain(new Task() {
			@Override
			protected void execute() throws Exception {
				Toast.makeText(MyGoal.getCurrentInstance(), msg,
						Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	public void alert(final String msg, final Callback<Void> callback) {
		mUiHandler.ensureOnMain(new Task() {
			@Override
			protected void execute() throws Exception {
				if (mCurrentActivity.get() != null) {
					StyledAlertDialog alertDialog = new StyledAlertDialog(mCurrentActivity.get());
					alertDialog.setMessage(msg);
					alertDialog.setPositiveButton(context.getString(R.string.button_ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									// Here the callback is optional; error, by contrast, calls its
									// callback without a null check.
									if(callback != null) {
										callback.call(null);
									}
								}
							});
					alertDialog.show();
				}
			}
		}.setCallback(null));
	}

	public void error(final String msg,
			final Callback<Void> callback) {
		mUiHandler.ensureOnMain(new Task() {
			@Override
			protected void execute() throws Exception {
				if (mCurrentActivity.get() != null) {
					String buttonText = context
							.getString(R.string.button_ok);

					StyledAlertDialog alertDialog = new StyledAlertDialog(
							mCurrentActivity.get());
					// The title is cleared, so only the message and the OK button show.
					alertDialog.setTitle(null);
					alertDialog.setMessage(msg);
					alertDialog.setPositiveButton(buttonText,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									callback.call(null);
								}
							});
					alertDialog.show();
				}
			}
		}.setCallback(null));
	}
}
