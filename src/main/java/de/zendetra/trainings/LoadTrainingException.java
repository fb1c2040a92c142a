/*
 * Wraps a failure to load trainings and picks the text to display: the offline message when an
 * UnknownHostException appears anywhere in the cause chain, otherwise the network error message.
 */
package de.zendetra.trainings;

import de.zendetra.R;
import de.zendetra.exception.MyGoalException;

import java.net.UnknownHostException;

public class LoadTrainingException extends MyGoalException {
	private static final long serialVersionUID = 2000000025330004926L;

	public LoadTrainingException(Throwable cause) {
		super("Cannot load trainings!", cause);
		if (hasNoConnectionCause(cause)) {
			display(getString(R.string.error_offline));
		} else {
			display(getString(R.string.error_network));
		}
	}

	/**
	 * Follows getCause until it reaches null or a cause equal to the previous one, so an exception
	 * that is its own cause ends the loop.
	 */
	private boolean hasNoConnectionCause(Throwable throwable) {
		Throwable last = null;
		while (throwable != null && !throwable.equals(last)) {
			if (throwable instanceof UnknownHostException) {
				return true;
			}
			last = throwable;
			throwable = throwable.getCause();
		}
		return false;
	}

}
