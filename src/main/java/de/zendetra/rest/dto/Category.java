/*
 * Serializable data of one category: id, name, image URL, data version and trainings, of which
 * only the image URL can be changed after creation.
 */
package de.zendetra.rest.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Category with its trainings and the version of the category data.
 */
public class Category implements Serializable {

	private static final long serialVersionUID = -2263497105339478126L;

	private String id;

	private String name;

	/**
	 * Volatile, so a URL set by setImageUrl on one thread is visible to reads on other threads.
	 */
	private volatile String image_url;

	private String version;

	private List<Training> trainings;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImageUrl() {
		return image_url;
	}

	public void setImageUrl(String image_url) {
		this.image_url = image_url;
	}

	public List<Training> getTrainings() {
		return trainings;
	}

	public String getVersion() {
		return version;
	}

}
