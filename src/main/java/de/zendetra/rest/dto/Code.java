/*
 * Serializable holder of a single id string, read through getId.
 */
package de.zendetra.rest.dto;

import java.io.Serializable;

/**
 * The backend's current training code.
 */
public class Code implements Serializable {

	private static final long serialVersionUID = 5110364981420751370L;

	private String id;

	public String getId() {
		return id;
	}

}
