package de.zendetra.rest;

import de.zendetra.rest.dto.PurchasedItem;

/**
 * Two purchase overloads: a service by id, or one variant of that service. Results arrive
 * asynchronously.
 */
public interface PurchaseService {
	/**
	 * Purchase a common service
	 * 
	 * @param serviceId
	 * @param callback
	 * @param token
	 */
	void purchase(String serviceId, ResponseListener<PurchasedItem> callback, String token);

	/**
	 * Purchase a service variant
	 * 
	 * @param serviceId
	 * @param variantId
	 * @param callback
	 * @param token
	 */
	void purchase(String serviceId, String variantId, ResponseListener<PurchasedItem> callback, String token);
}
