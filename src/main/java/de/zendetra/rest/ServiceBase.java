/*
 * Base for REST services, holding the shared RestClient and a TokenProvider; subclasses build
 * their requests through getRestClient. getAuthHeaders fetches a token asynchronously and, on
 * success, passes a map with the X-Authorization header to the callback. On failure it reports a
 * RestException to the listener instead, so the callback runs only once a token exists.
 */
package de.zendetra.rest;

import de.zendetra.rest.dto.Token;
import de.zendetra.util.Callback;
import de.zendetra.util.ResultCallback;

import java.util.HashMap;
import java.util.Map;

public abstract class ServiceBase {
	public static final String BASE_URL = "https://backend.example/rest";
	public static final String BASE_URL_HTTP = "http://backend.example/rest";
	private final TokenProvider mTokenService;
	private final RestClient mRestClient;

	protected RestClient getRestClient() {
		return mRestClient;
	}

	public ServiceBase(RestClient restClient, TokenProvider tokenService) {
		mRestClient = restClient;
		mTokenService = tokenService;
	}

	public void getAuthHeaders(final Callback<Map<String, String>> callback, final ResponseListener<?> listener) {
		mTokenService.getToken(new ResultCallback<Token>() {
					@Override
					public void onSuccess(Token token) {
						Map<String, String> headers = new HashMap<>();
						headers.put("X-Authorization", token.getToken());
						callback.call(headers);
					}

					@Override
					public void onError(Exception e) {
						listener.onError(new RestException(e));
					}
				}
		);
	}
}
