/*
 * Loads a fixed JSON document over plain HTTP as Categories. It uses no token provider and null
 * headers, so getAuthHeaders is never involved.
 */
package de.zendetra.rest.impl;

import de.zendetra.rest.ResponseListener;
import de.zendetra.rest.RestClient;
import de.zendetra.rest.ServiceBase;
import de.zendetra.rest.dto.Categories;

public class TestLandingPageService extends ServiceBase {

	public TestLandingPageService(RestClient restClient) {
		super(restClient, null);
	}

	public void getDummiesForHomeScreen(
			final ResponseListener<Categories> listener, String lang) {
		final String url = "http://trainer.example/test/homescreen.json";

		getRestClient().get(url, Categories.class, listener, null);

	}
}
