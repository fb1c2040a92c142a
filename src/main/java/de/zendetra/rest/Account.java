/*
 * Contract for an account exposing its auth Token and username.
 */
package de.zendetra.rest;

import de.zendetra.rest.dto.Token;

public interface Account {
	Token getToken();

	String getUsername();
}
