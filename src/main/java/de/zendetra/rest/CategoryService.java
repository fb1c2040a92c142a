package de.zendetra.rest;

import de.zendetra.rest.dto.Categories;
import de.zendetra.rest.dto.Category;
import de.zendetra.rest.dto.Version;

/**
 * Category lookups. Each call answers asynchronously through the callback and takes the auth token
 * as a plain string.
 */
public interface CategoryService {
	/**
	 * Get all categories
	 * 
	 * @param callback
	 * @param token
	 */
	void getCategories(ResponseListener<Categories> callback, String token);

	/**
	 * Get a category and its trainings
	 * 
	 * @param categoryId
	 * @param callback
	 * @param token
	 */
	void getCategory(String categoryId, ResponseListener<Category> callback, String token);

	/**
	 * Get last change to categories
	 * 
	 * @param callback
	 * @param token
	 */
	void getCategoryVersion(ResponseListener<Version> callback, String token);
}
