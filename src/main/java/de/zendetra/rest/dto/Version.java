package de.zendetra.rest.dto;

import java.io.Serializable;

/**
 * The backend's current category data version. It equals another Version or the version String
 * with the same text, as TrainingService compares it with the stored version.
 */
public class Version implements Serializable {

	private static final long serialVersionUID = -4407221543624932907L;

	private String version;

	public String getVersion() {
		return version;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof Version) {
			o = ((Version) o).version;
		}
		return o instanceof String && o.equals(version);
	}

	@Override
	public int hashCode() {
		return version == null ? 0 : version.hashCode();
	}

}
