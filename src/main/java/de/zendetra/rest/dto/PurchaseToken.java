package de.zendetra.rest.dto;

import java.io.Serializable;

/**
 * Request body with the store's purchase data and its signature.
 */
public class PurchaseToken implements Serializable {

	private static final long serialVersionUID = -2661979222570649019L;

	private String payload;

	private String signature;

	public PurchaseToken(String payload, String signature) {
		this.payload = payload;
		this.signature = signature;
	}

	public String getPayload() {
		return payload;
	}

	public String getSignature() {
		return signature;
	}

}
