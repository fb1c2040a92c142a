/*
 * The consumer set is synchronized, so several handlers on different threads can mark the same
 * event. Marking the same class name twice has no further effect.
 */
package de.zendetra.trainings;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Event of a changed training; records which consumers have handled it.
 */
public class TrainingChangedEvent {

	private String mTrainingId;
	private final Set<String> mConsumers;

	public TrainingChangedEvent(String trainingId) {
		mTrainingId = trainingId;
		mConsumers = Collections.synchronizedSet(new HashSet<String>());
	}

	public String getTrainingId() {
		return mTrainingId;
	}

	public void consume(String classname) {
		mConsumers.add(classname);
	}

	public boolean isConsumedBy(String classname) {
		return mConsumers.contains(classname);
	}

	public boolean isConsumedByAnyone() {
		return !mConsumers.isEmpty();
	}
}
