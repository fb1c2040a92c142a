/*
 * A Result of Category entries that also carries a version string, which has no setter.
 */
package de.zendetra.rest.dto;

public class Categories extends Result<Category> {

	private static final long serialVersionUID = 7995219187800679936L;

	private String version;

	public String getVersion() {
		return version;
	}

}
