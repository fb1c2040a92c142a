/*
 * Fetches a single training, the user's purchased trainings, the trainings for a tag, and a user
 * code. Every method builds its URL first and then sends a GET from the getAuthHeaders callback,
 * so each request carries the auth headers and is sent only once they arrive. The three training
 * requests add a lang query value from Lang.get().
 */
package de.zendetra.rest.impl;

import de.zendetra.rest.ResponseListener;
import de.zendetra.rest.RestClient;
import de.zendetra.rest.ServiceBase;
import de.zendetra.rest.TokenProvider;
import de.zendetra.rest.TrainingService;
import de.zendetra.rest.Uri;
import de.zendetra.rest.dto.Code;
import de.zendetra.rest.dto.Training;
import de.zendetra.rest.dto.Trainings;
import de.zendetra.util.Callback;
import de.zendetra.util.Lang;

import java.util.Locale;
import java.util.Map;

public class TrainingServiceImpl extends ServiceBase implements TrainingService {

	public TrainingServiceImpl(RestClient restClient,
			TokenProvider tokenProvider) {
		super(restClient, tokenProvider);
	}

	@Override
	public void getTraining(String trainingId,
			final ResponseListener<Training> listener, String lang) {

		// The training id becomes the path segment after trainings-free.
		final String url = Uri.from("https://trainer.example/rest").addPath("trainings-free")
				.addPath(trainingId).addParam("lang", Lang.get())
				.toString();

		getAuthHeaders(new Callback<Map<String, String>>() {

			@Override
			public void call(Map<String, String> headers) {
				getRestClient().get(url, Training.class, listener, headers);
			}
		}, listener);

	}

	@Override
	public void getMyTrainings(final ResponseListener<Trainings> listener,
			String lang) {

		// Uses the same base path as getTraining, narrowed by the filter=purchased query parameter
		// instead of an id.
		final String url = Uri.from("https://trainer.example/rest").addPath("trainings-free")
				.addParam("filter", "purchased")
				.addParam("lang", Lang.get()).toString();

		getAuthHeaders(new Callback<Map<String, String>>() {

			@Override
			public void call(Map<String, String> headers) {

				getRestClient().get(url, Trainings.class, listener, headers);
			}
		}, listener);

	}

	@Override
	public void getTrainingsByTag(final ResponseListener<Trainings> listener,
			TrainingService.Tag tag, String lang) {

		// Locale.ROOT keeps the lowercasing independent of the device locale, so a constant such
		// as TITLE becomes title rather than a dotless-i form under a Turkish locale.
		final String url = Uri.from("https://trainer.example/rest").addPath("tags")
				.addPath(tag.name().toLowerCase(Locale.ROOT))
				.addParam("lang", Lang.get()).toString();

		getAuthHeaders(new Callback<Map<String, String>>() {

			@Override
			public void call(Map<String, String> headers) {
				getRestClient().get(url, Trainings.class, listener, headers);
			}
		}, listener);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.zendetra.rest.TrainingService#getCode(de.zendetra.rest.ResponseListener
	 * , java.lang.String)
	 */
	@Override
	public void getCode(final ResponseListener<Code> listener, String lang) {

		// Unlike the training requests, this URL gets no lang parameter.
		final String url = Uri.from("https://trainer.example/rest").addPath("user")
				.addPath("code").toString();

		getAuthHeaders(new Callback<Map<String, String>>() {

			@Override
			public void call(Map<String, String> headers) {
				getRestClient().get(url, Code.class, listener, headers);
			}
		}, listener);

	}

}
