/*
 * Reports purchases to the server in two ways, each a POST sent after getAuthHeaders supplies the
 * headers. The product-id overload posts no body to a URL that ends with the product id. The
 * payload-and-signature overload posts a PurchaseToken to purchases-google. Both report a
 * PurchasedItem to the listener.
 */
package de.zendetra.rest.impl;

import de.zendetra.rest.PurchaseService;
import de.zendetra.rest.ResponseListener;
import de.zendetra.rest.RestClient;
import de.zendetra.rest.ServiceBase;
import de.zendetra.rest.TokenProvider;
import de.zendetra.rest.Uri;
import de.zendetra.rest.dto.PurchaseToken;
import de.zendetra.rest.dto.PurchasedItem;
import de.zendetra.util.Callback;

import java.util.Map;

public class PurchaseServiceImpl extends ServiceBase implements
		PurchaseService {

	public PurchaseServiceImpl(RestClient restClient,
			TokenProvider tokenProvider) {
		super(restClient, tokenProvider);
	}

	@Override
	public void purchase(final String productId,
			final ResponseListener<PurchasedItem> listener, String lang) {
		final String url = Uri.from("https://trainer.example/rest").addPath("purchases")
				.addPath(productId).toString();

		getAuthHeaders(new Callback<Map<String, String>>() {
			@Override
			public void call(Map<String, String> headers) {
				// With a null body, the product id in the path is the only purchase data sent.
				getRestClient().post(url, null, PurchasedItem.class, listener,
						headers);
			}
		}, listener);

	}

	@Override
	public void purchase(final String payload, final String signature,
			final ResponseListener<PurchasedItem> listener, String lang) {

		final String url = Uri.from("https://trainer.example/rest")
				.addPath("purchases-google").toString();

		getAuthHeaders(new Callback<Map<String, String>>() {
			@Override
			public void call(Map<String, String> headers) {
				// Built inside the callback from the captured payload and signature, which is why
				// both are final.
				PurchaseToken token = new PurchaseToken(payload, signature);
				getRestClient().post(url, token, PurchasedItem.class, listener,
						headers);
			}
		}, listener);

	}

}
