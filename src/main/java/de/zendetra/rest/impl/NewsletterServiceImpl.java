/*
 * Manages newsletter consent through the newsletter endpoint. addConsent and hasConsent get auth
 * headers through getAuthHeaders and send their request from the callback, using POST and GET on
 * the same URL. removeConsent sends its GET at once without headers and carries the given token as
 * the email parameter.
 */
package de.zendetra.rest.impl;

import de.zendetra.rest.NewsletterService;
import de.zendetra.rest.ResponseListener;
import de.zendetra.rest.RestClient;
import de.zendetra.rest.ServiceBase;
import de.zendetra.rest.TokenProvider;
import de.zendetra.rest.Uri;
import de.zendetra.rest.dto.Consent;
import de.zendetra.rest.dto.Success;
import de.zendetra.util.Callback;

import java.util.Map;

public class NewsletterServiceImpl extends ServiceBase implements
		NewsletterService {

	public NewsletterServiceImpl(RestClient restClient,
			TokenProvider tokenProvider) {
		super(restClient, tokenProvider);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.zendetra.rest.NewsletterService#addConsent(java.lang.String,
	 * de.zendetra.rest.ResponseListener)
	 */
	@Override
	public void addConsent(final String country,
			final ResponseListener<Success> listener) {

		final String url = Uri.from("https://trainer.example/rest")
				.addPath("newsletter").toString();

		// Builds the Consent body inside the callback, which is why country is final. The listener
		// gets the Success response.
		getAuthHeaders(new Callback<Map<String, String>>() {
			@Override
			public void call(Map<String, String> headers) {
				Consent consent = new Consent(country);
				getRestClient().post(url, consent, Success.class, listener,
						headers);
			}
		}, listener);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.zendetra.rest.NewsletterService#removeConsent(java.lang.String,
	 * de.zendetra.rest.ResponseListener)
	 */
	@Override
	public void removeConsent(String token, ResponseListener<Success> listener) {

		// Passes the token under the email parameter, after the newsletter and delete path
		// segments.
		String url = Uri.from("https://trainer.example/rest").addPath("newsletter")
				.addPath("delete").addParam("email", token).toString();

		// Uses the three-argument get with no headers map, so no auth headers are fetched first.
		getRestClient().get(url, Success.class, listener);

	}

	@Override
	public void hasConsent(final ResponseListener<Success> listener) {

		// The same URL as addConsent, but read here with GET instead of POST.
		final String url = Uri.from("https://trainer.example/rest").addPath("newsletter")
				.toString();

		getAuthHeaders(new Callback<Map<String, String>>() {
			@Override
			public void call(Map<String, String> getHeaders) {
				getRestClient().get(url, Success.class, listener, getHeaders);
			}
		}, listener);

	}

}
