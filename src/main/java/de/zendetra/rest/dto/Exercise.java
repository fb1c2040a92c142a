/*
 * A read-only view of one exercise, where the only setter replaces video_url. The fields hold
 * identifiers that link the exercise to a category and a training, display texts, an index, pause
 * and duration as plain ints, and creation and update dates.
 */
package de.zendetra.rest.dto;

import java.io.Serializable;
import java.sql.Date;

public class Exercise implements Serializable {

	private static final long serialVersionUID = -6046852170407616726L;

	private String id;

	private String category_id;

	private int index;

	private String name;

	private String variant;

	private String training_id;

	private String training_name;

	private String setup;

	private String key_points;

	private String materials;

	private String repeat;

	private String challenge;

	private String difficulty;

	private String health_hint;

	private String description;

	/**
	 * Uses java.sql.Date, while Training uses java.util.Date; java.sql.Date extends
	 * java.util.Date, so both can be handled as java.util.Date.
	 */
	private Date created_at;

	private Date updated_at;

	private int pause;

	private int duration;

	private String author;

	/**
	 * Marked volatile so that a URL written on one thread is seen by readers on another thread.
	 * image_url has no setter here, while video_url does.
	 */
	private volatile String image_url;

	private volatile String video_url;

	public String getCategoryId() {
		return category_id;
	}

	public String getTrainingName() {
		return training_name;
	}

	public String getImageUrl() {
		return image_url;
	}

	public String getAuthor() {
		return author;
	}

	public String getVariant() {
		return variant;
	}

	public String getSetup() {
		return setup;
	}

	public String getKeyPoints() {
		return key_points;
	}

	public String getMaterials() {
		return materials;
	}

	public String getRepeat() {
		return repeat;
	}

	public String getChallenge() {
		return challenge;
	}

	public String getDifficulty() {
		return difficulty;
	}

	public String getHealthHint() {
		return health_hint;
	}

	public String getDescription() {
		return description;
	}

	public int getIndex() {
		return index;
	}

	public int getPause() {
		return pause;
	}

	public Date getCreatedAt() {
		return created_at;
	}

	public Date getUpdatedAt() {
		return updated_at;
	}

	public String getId() {
		return id;
	}

	public String getTrainingId() {
		return this.training_id;
	}

	public String getName() {
		return name;
	}

	public int getDuration() {
		return duration;
	}

	public String getVideoUrl() {
		return video_url;
	}

	/**
	 * Overwrites the stored video URL without any check, so passing null clears it.
	 */
	public void setVideoUrl(String video_url) {
		this.video_url = video_url;
	}

}
