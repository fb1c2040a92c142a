/*
 * Asynchronous newsletter consent calls that add, query or remove consent, each reporting a
 * Success to a listener.
 */
package de.zendetra.rest;

import de.zendetra.rest.dto.Success;

public interface NewsletterService {
	void addConsent(String email, ResponseListener<Success> callback);

	void hasConsent(ResponseListener<Success> callback);

	void removeConsent(String email, ResponseListener<Success> callback);
}
