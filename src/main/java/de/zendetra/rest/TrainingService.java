package de.zendetra.rest;

import de.zendetra.rest.dto.Code;
import de.zendetra.rest.dto.Training;
import de.zendetra.rest.dto.Trainings;

/**
 * Training lookups. Results arrive asynchronously via the callback, and the token is passed as a
 * plain string.
 */
public interface TrainingService {
	/**
	 * Selects which list getTrainingsByTag returns.
	 */
	enum Tag {
		TRIAL, SALE, HIGHLIGHT
	}

	/**
	 * @param trainingId
	 * @param callback
	 * @param token
	 */
	void getTraining(String trainingId, ResponseListener<Training> callback, String token);

	/**
	 * @param callback
	 * @param token
	 */
	void getCode(ResponseListener<Code> callback, String token);

	/**
	 * @param callback
	 * @param token
	 */
	void getMyTrainings(ResponseListener<Trainings> callback, String token);

	/**
	 * @param callback
	 * @param tag
	 * @param token
	 */
	void getTrainingsByTag(ResponseListener<Trainings> callback, Tag tag, String token);
}
