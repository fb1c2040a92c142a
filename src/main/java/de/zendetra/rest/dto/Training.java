/*
 * Describes one training: its category, media URLs, texts, price data and an embedded Exercise
 * list, plus its access state. Access comes from two fields, trial and purchased_at, which
 * canAccess and isPurchased read. The URL fields, the purchase date and the favorite flag have
 * setters; all other fields are read-only.
 */
package de.zendetra.rest.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Training implements Serializable {

	private static final long serialVersionUID = -5599455722734570669L;

	private String id;

	private String name;

	private String category_id;

	private String category_name;

	private String sub_category;

	private int duration;

	/**
	 * A stored count that is not computed from the exercises list, so this class does not keep the
	 * two in step.
	 */
	private int number_of_exercises;

	private volatile String teaser_url;

	private volatile String image_url;

	private String author;

	private List<Exercise> exercises;

	private String materials;

	private String goal;

	private String hint;

	private String difficulty;

	private Date created_at;

	private Date modified_at;

	private String price;

	private String currency;

	private Date purchased_at;

	/**
	 * A boxed Boolean, so it can be null as well as true or false; isTrial returns it unchanged.
	 */
	private Boolean trial;

	private volatile boolean favorite;

	public int getNumberOfExercises() {
		return number_of_exercises;
	}

	public String getId() {
		return id;
	}

	public String getCategoryId() {
		return category_id;
	}

	public String getCategoryName() {
		return category_name;
	}

	public String getSubCategory() {
		return sub_category;
	}

	public String getName() {
		return name;
	}

	public int getDuration() {
		return duration;
	}

	public String getAuthor() {
		return author;
	}

	public String getImageUrl() {
		return image_url;
	}

	public List<Exercise> getExcersizes() {
		return exercises;
	}

	public String getTeaserUrl() {
		return teaser_url;
	}

	public String getMaterials() {
		return materials;
	}

	public String getGoal() {
		return goal;
	}

	public String getHint() {
		return hint;
	}

	public String getDifficulty() {
		return difficulty;
	}

	public Date getCreatedAt() {
		return this.created_at;
	}

	public Date getModifiedAt() {
		return this.modified_at;
	}

	public String getPrice() {
		return price;
	}

	public String getCurrency() {
		return currency;
	}

	public Date getPurchasedAt() {
		return purchased_at;
	}

	public void setPurchasedAt(Date date) {
		this.purchased_at = date;
	}

	/**
	 * The same test as the second clause of canAccess; calling setPurchasedAt(null) makes this
	 * false again.
	 */
	public boolean isPurchased() {
		return this.purchased_at != null;
	}

	public Boolean isTrial() {
		return trial;
	}

	/**
	 * True when trial is Boolean.TRUE or a purchase date is set. For example, trial null with
	 * purchased_at null gives false, and after setPurchasedAt with any date it gives true.
	 */
	public boolean canAccess() {
		return isTrial() == Boolean.TRUE || getPurchasedAt() != null;
	}

	public void setTeaserUrl(String teaser_url) {
		this.teaser_url = teaser_url;
	}

	public void setImageUrl(String image_url) {
		this.image_url = image_url;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public boolean isFavorite() {
		return favorite;
	}

}
