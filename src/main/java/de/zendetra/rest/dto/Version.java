package de.zendetra.rest.dto;

import java.io.Serializable;

/**
 * The backend's current category data version.
 */
public class Version implements Serializable {

	private static final long serialVersionUID = -4407221543624932907L;

	private String version;

	public String getVersion() {
		return version;
	}

}
