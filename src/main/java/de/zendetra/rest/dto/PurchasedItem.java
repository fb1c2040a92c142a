/*
 * The response type of both PurchaseServiceImpl.purchase calls, with a single result string that
 * has no setter.
 */
package de.zendetra.rest.dto;

import java.io.Serializable;

public class PurchasedItem implements Serializable {

	private static final long serialVersionUID = -1439134304699317991L;

	private String result;

	public String getResult() {
		return result;
	}

}
