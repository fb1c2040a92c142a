/*
 * The response type for the newsletter calls, with one result string that has no setter.
 */
package de.zendetra.rest.dto;

import java.io.Serializable;

public class Success implements Serializable {

	private static final long serialVersionUID = -5390979046373179986L;

	private String result;

	public String getResult() {
		return result;
	}

}
