/*
 * Supplies a Token asynchronously through a ResultCallback, as success or error.
 */
package de.zendetra.rest;

import de.zendetra.rest.dto.Token;
import de.zendetra.util.ResultCallback;

public interface TokenProvider {
	void getToken(ResultCallback<Token> callback);
}
