/*
 * Pairs a token string with an expiry date; both are read-only here, since neither field has a
 * setter or a constructor argument.
 */
package de.zendetra.rest.dto;

import java.io.Serializable;
import java.util.Date;

public class Token implements Serializable {

	private static final long serialVersionUID = -7661976404570649019L;

	private String token;

	private Date expiry_date;

	public String getToken() {
		return token;
	}

	public Date getExpiry() {
		return expiry_date;
	}

}
