/*
 * Collects exceptions from across the app and turns them into logging, tracking and dialogs.
 * ErrorEvents posted on the event bus arrive on the main thread, while handle() sorts other
 * exceptions by type. A MyGoalException may first show its own display message; it is then
 * reported and either kills the app if fatal or runs its attached callback. Every other type is
 * logged and reported. In debug display mode, it is also shown in a dialog with its full stack
 * trace.
 */
package de.zendetra.handler;

import android.util.Log;
import android.view.InflateException;

import de.greenrobot.event.EventBus;
import de.zendetra.Environment;
import de.zendetra.events.ErrorEvent;
import de.zendetra.exception.MyGoalException;
import de.zendetra.reporting.Event;
import de.zendetra.reporting.ReportingException;
import de.zendetra.util.App;
import de.zendetra.util.Callback;
import de.zendetra.util.Tracker;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ErrorHandler {
	@Inject
	MessageHandler mMessageHandler;

	private static final String TAG = ErrorHandler.class.getSimpleName();

	@Inject
	public ErrorHandler(EventBus eventBus) {
		eventBus.register(this);
	}

	public void onEventMainThread(ErrorEvent event) {
		handleMyGoalException(event.getException());
	}

	public void handle(Exception e){
		// The order of the checks matters: NullPointerException and InflateException are
		// RuntimeExceptions too, so they must be tested before the RuntimeException branch to
		// reach their own handlers.
		if (e instanceof NullPointerException){
			handleNullPointerException((NullPointerException) e);
		} else if (e instanceof InflateException){
			handleInflateException((InflateException) e);
		} else if (e instanceof RuntimeException){
			handleRuntimeException((RuntimeException) e);
		} else if (e instanceof MyGoalException){
			handleMyGoalException((MyGoalException) e);
		} else if (e instanceof ReportingException){
			handleReportingException((ReportingException) e);
		} else {
			genericHandle(e);
		}
	}
	
	private void handleMyGoalException(final MyGoalException error) {
		Log.e(TAG, "ERROR", error);

		// In debug display mode the raw error dialog replaces the display message. Its button
		// callback then performs the kill-or-callback step itself, instead of handleError.
		if (Environment.isDisplayDebug()) {
			showInternalError(error, null);
		} else {
			if (error.hasDisplayMessage()) {
				Tracker.get().report(Event.STATS__COMMON__ERROR_DIALOG_DISPLAYED);

				// handleError runs only after the user presses the dialog button, so for a fatal
				// error the kill waits for that press.
				mMessageHandler.error(error.getDisplayMessage(), new Callback<Void>() {
					@Override
					public void call(Void input) {
						handleError(error);
					}
				});
			} else {
				handleError(error);
			}
		}
	}

	private void handleError(MyGoalException error) {
		Tracker.get().report(error);

		// A fatal error ends the app, and its attached callback never runs.
		if (error.isFatal()) {
			Tracker.get().report(Event.STATS__COMMON__FATAL_ERROR_OCCURRED);
			App.kill();
		} else {
			if (error.getCallback() != null) {
				error.getCallback().call(null);
			}
		}
	}

	private void handleNullPointerException(NullPointerException e){
		Log.i(TAG, "Got NullPointerException");
		genericHandle(e);
	}

	private void handleInflateException(InflateException e){
		Log.i(TAG, "Got InflateException");
		genericHandle(e);
	}

	private void handleRuntimeException(RuntimeException e){
		Log.i(TAG, "Got RuntimeException");
		genericHandle(e);
	}

	private void handleReportingException(ReportingException e){
		Log.i(TAG, "Got ReportingException");
		genericHandle(e);
	}

	private void genericHandle(Exception e){
		Log.e(TAG, "ERROR", e);

		Tracker.get().report(e);

		if (Environment.isDisplayDebug()) {
			showInternalError(e, null);
		}
	}

	private void showInternalError(final Exception error, final String header) {
		// This is worked out up front because the dialog callback runs later and needs the value.
		final boolean fatal = (error instanceof MyGoalException) && ((MyGoalException)error).isFatal();
		final StringBuffer msg = new StringBuffer();
		// A null header adds nothing. Otherwise the header is followed by one blank line before
		// the exception line.
		msg.append((header == null) ? "" : (header + "\r\n\r\n"));
		msg.append(error.getClass().getName() + ": " + error.getMessage());
		msg.append("\r\nStack trace:\r\n");

		// This Writer appends every character printed into it to msg, so printStackTrace fills the
		// same buffer as the header lines. A chunk whose offset or end lies past the array is
		// dropped whole. close and flush have nothing to release.
		PrintWriter writer = new PrintWriter(new Writer() {
			@Override
			public void write(char[] buffer, int offset, int count) throws IOException {
				if (offset < buffer.length && (offset + count) <= buffer.length) {
					for (int i = offset; i < offset + count; i++) {
						msg.append(buffer[i]);
					}
				}
			}

			@Override
			public void close() throws IOException {
				// no-op
			}

			@Override
			public void flush() throws IOException {
				// no-op
			}
		});

		error.printStackTrace(writer);
		writer.close();

		mMessageHandler.error(msg.toString(), new Callback<Void>() {
			@Override
			public void call(Void input) {
				if (fatal) {
					App.kill();
				} else {
					if(error instanceof MyGoalException) {
						Callback<Void> callback = ((MyGoalException) error).getCallback();
						if(callback != null) {
							callback.call(null);
						}
					}
				}
			}
		});
	}

}
