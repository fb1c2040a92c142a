/*
 * Holds one token string, set only by the constructor and read through getToken.
 */
package de.zendetra.rest.dto;

import java.io.Serializable;

public class GoogleToken implements Serializable {

	private static final long serialVersionUID = -7261972304570649019L;

	private String token;

	public GoogleToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}

}
