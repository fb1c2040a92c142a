/*
 * Carries a country, fixed at construction, which NewsletterServiceImpl.addConsent posts as the
 * request body.
 */
package de.zendetra.rest.dto;

import java.io.Serializable;

public class Consent implements Serializable {

	private static final long serialVersionUID = -7661979222570649019L;

	private String country;

	public Consent(String country) {
		this.country = country;
	}

	public String getCountry() {
		return country;
	}

}
