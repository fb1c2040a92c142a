/*
 * Fetches categories, a single category and the category version from the REST base URL. The two
 * category lookups build the URL first, then ask getAuthHeaders for the headers and send the GET
 * only inside that callback, so the request waits for the headers. The version lookup skips this
 * step and passes null headers.
 */
package de.zendetra.rest.impl;

import de.zendetra.rest.CategoryService;
import de.zendetra.rest.ResponseListener;
import de.zendetra.rest.RestClient;
import de.zendetra.rest.ServiceBase;
import de.zendetra.rest.TokenProvider;
import de.zendetra.rest.Uri;
import de.zendetra.rest.dto.Categories;
import de.zendetra.rest.dto.Category;
import de.zendetra.rest.dto.Version;
import de.zendetra.util.Callback;
import de.zendetra.util.Lang;

import java.util.Map;

public class CategoryServiceImpl extends ServiceBase implements CategoryService {

	public CategoryServiceImpl(RestClient restClient,
			TokenProvider tokenProvider) {
		super(restClient, tokenProvider);
	}

	@Override
	public void getCategories(final ResponseListener<Categories> listener,
			String lang) {

		// Declared final so the anonymous callback can capture it. The lang query value comes from
		// Lang.get().
		final String url = Uri.from("https://trainer.example/rest").addPath("categories")
				.addParam("lang", Lang.get()).toString();

		getAuthHeaders(new Callback<Map<String, String>>() {
			@Override
			public void call(Map<String, String> getHeaders) {
				getRestClient().get(url, Categories.class, listener, getHeaders);
			}
		}, listener);

	}

	@Override
	public void getCategory(String categoryId,
			final ResponseListener<Category> listener, String lang) {

		// Appends categoryId as its own path segment after categories.
		final String url = Uri.from("https://trainer.example/rest").addPath("categories")
				.addPath(categoryId).addParam("lang", Lang.get())
				.toString();

		getAuthHeaders(new Callback<Map<String, String>>() {
			@Override
			public void call(Map<String, String> getHeaders) {
				getRestClient().get(url, Category.class, listener, getHeaders);
			}
		}, listener);

	}

	@Override
	public void getCategoryVersion(ResponseListener<Version> listener,
			String lang) {

		final String url = Uri.from("https://trainer.example/rest").addPath("version")
				.addPath("categories").toString();

		// Sent at once with null headers, so it does not wait on the token provider.
		getRestClient().get(url, Version.class, listener, null);

	}

}
