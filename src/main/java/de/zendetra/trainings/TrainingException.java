/*
 * Passes either the training name or the fixed text "TrainingException" to MyGoalException as the
 * message, with an optional cause.
 */
package de.zendetra.trainings;

import de.zendetra.exception.MyGoalException;

public class TrainingException extends MyGoalException {
	private static final long serialVersionUID = 4000000025330004926L;

	public TrainingException(String trainingName) {
		super(trainingName);
	}

	public TrainingException(Throwable cause) {
		super("TrainingException", cause);
	}

	public TrainingException(String trainingName, Throwable cause) {
		super(trainingName, cause);
	}
}
