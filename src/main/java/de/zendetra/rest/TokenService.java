/*
 * Checks token freshness and exchanges a Google token for a backend Token. It is built without a
 * TokenProvider and calls the RestClient directly.
 */
package de.zendetra.rest;

import de.zendetra.rest.dto.GoogleToken;
import de.zendetra.rest.dto.Token;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class TokenService extends ServiceBase {
	private static final String REST_AUTH_GOOGLE = "auth/google";
	static final String TAG = TokenService.class.getName();
	private final de.zendetra.account.Account mAccount;

	public TokenService(RestClient restClient, de.zendetra.account.Account account) {
		super(restClient, null);

		mAccount = account;
	}

	/**
	 * Valid only if the token is non-blank and expires at least ten minutes from now. For example,
	 * 9 minutes left gives 540 seconds, below 600, so the result is false.
	 */
	public static boolean isValid(Token token) {
		if (token == null || StringUtils.isBlank(token.getToken())) {
			return false;
		}

		Date now = new Date();
		long deltaSeconds = (token.getExpiry().getTime() - now.getTime()) / 1000;

		return deltaSeconds >= 60 * 10; // token should at least be valid for 10 minutes
	}

	public void convertGoogleToken(String googleToken, ResponseListener<Token> callback) {
		String url = Uri.from(BASE_URL).addPath(REST_AUTH_GOOGLE).toString();
		Map<String, String> headers = new HashMap<>();

		// Headers are empty, so this exchange is sent without an X-Authorization header.
		getRestClient().post(url, new GoogleToken(googleToken), Token.class, callback, headers);
	}
}
