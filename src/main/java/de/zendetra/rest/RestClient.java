/*
 * Wraps one OkHttpClient to send asynchronous GET and JSON POST requests and deliver the results
 * to a ResponseListener. Every request goes through createCallback. Its callback logs timing and
 * retries failed or non-2xx calls with growing delays. On success it either hands back the raw
 * bytes or parses the body with Gson into the requested type. Errors the listener declines to
 * handle go to the injected ErrorHandler, so mErrorHandler must be set before any response can
 * fail.
 */
package de.zendetra.rest;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import de.zendetra.exception.UnexpectedException;
import de.zendetra.handler.ErrorHandler;
import de.zendetra.util.Net;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@Singleton
public class RestClient {
	public static final String TAG = RestClient.class.getName();
	private OkHttpClient client;
	public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	/**
	 * Maximum retries per request. With the linear backoff in handelError, the waits add up to 500
	 * ms times 1+2+...+12, which is 39 seconds, before giving up.
	 */
	public static final int RETRY_COUNT = 12;
	/**
	 * Date fields in JSON bodies are read and written with this pattern, which uses a numeric zone
	 * offset.
	 */
	private Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
	/**
	 * Set by member injection after construction, not by the constructor; used to report errors
	 * that no listener handled.
	 */
	@Inject
	ErrorHandler mErrorHandler;

	@Inject
	public RestClient() {
		// Connections use the socket factory from Net; reads may take up to 30 seconds, connect
		// and write up to 10 each.
		client = new OkHttpClient.Builder().sslSocketFactory(Net.getSocketFactory())
				.connectTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS)
				.readTimeout(30, TimeUnit.SECONDS).retryOnConnectionFailure(true)
				.build();

	}

	private class LoggingInterceptor implements Interceptor {
		@Override
		public Response intercept(Chain chain) throws IOException {
			Date startTime = new Date();
			Request request = chain.request();

			// try the request
			try {
				Response response = chain.proceed(chain.request());
				Log.d(TAG, request + " --> Start: " + startTime + " Time:"
						+ (System.currentTimeMillis() - startTime.getTime()) + " Code:" + response.code());
				return response;
			} catch (IOException e) {
				Log.d(TAG, request + " --> Start: " + startTime + " Time:"
						+ (System.currentTimeMillis() - startTime.getTime()) + " FAILURE --Exception:" + e);
				throw e;
			}
		}
	}

	public <T> void get(String url, final Class<T> responseType, ResponseListener<T> callback,
			Map<String, String> headers) {
		Request.Builder builder = new Request.Builder();

		if (headers != null) {
			builder = builder.headers(Headers.of(headers));
		}

		Request request = builder.url(url).build();

		client.newCall(request).enqueue(this.<T> createCallback(callback, responseType));
	}

	public <T> void get(String url, final Class<T> responseType, ResponseListener<T> responseListener) {
		final Request request = new Request.Builder().url(url).build();
		client.newCall(request).enqueue(this.<T> createCallback(responseListener, responseType));
	}

	public void get(String url, ResponseListener<byte[]> callback) {
		final Request request = new Request.Builder().url(url).build();
		// Passing a null type makes the callback deliver the raw body bytes instead of parsing
		// JSON.
		client.newCall(request).enqueue(this.<byte[]> createCallback(callback, null));
	}

	public <T, R> void post(String url, T object, final Class<R> responseType, ResponseListener<R> callback,
			Map<String, String> headers) {
		// The request object is serialised with the shared Gson, so its Date fields use the
		// pattern above.
		RequestBody body = RequestBody.create(JSON, gson.toJson(object));

		Request request = new Request.Builder().headers(Headers.of(headers)).url(url).post(body).build();

		client.newCall(request).enqueue(this.<R> createCallback(callback, responseType));
	}

	private <T> Callback createCallback(final ResponseListener<T> listener, final Class<T> responseType) {
		// Taken once when the callback is built, so the times logged on retries measure from the
		// first attempt, including backoff sleeps.
		final Date startTime = new Date();
		return new Callback() {
			// Per-request counter, kept across retries because the same callback object is
			// re-enqueued.
			private int retry = 0;

			// Retries unless the counter has reached RETRY_COUNT or Net.is4XX(code) holds; code is
			// -1 for transport failures. For example, the third failure sleeps 3 * 500 = 1500 ms
			// before enqueueing a new call for the same request. Once retries end, the listener
			// sees the exception first.
			public void handelError(Call call, IOException e, int code) {
				// some error occurred -> retry
				try {
					if (retry < RETRY_COUNT && !Net.is4XX(code)) {
						retry++;
						Thread.sleep(retry * 500);
						// reuse this callback so the retry counter keeps counting
						client.newCall(call.request()).enqueue(this);
					} else {
						// call onError resp. report unexpected error if
						// callee does not handle the error
						if (!listener.onError(e)) {
							mErrorHandler.handle(new UnexpectedException(e));
						}
					}
				} catch (Exception ex) {
					// Catches an InterruptedException from the sleep, and anything thrown by the
					// listener or handler, logging it instead of propagating.
					Log.e(TAG, "Unexpected error!", ex);
				}
			}

			@Override
			public void onFailure(Call call, IOException e) {
				Log.d(TAG, call.request() + " --> Start: " + startTime + " Time:"
						+ (System.currentTimeMillis() - startTime.getTime()) + " FAILURE --Exception:" + e);

				handelError(call, e, -1);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				Log.d(TAG, call.request() + " --> Start: " + startTime + " Time:"
						+ (System.currentTimeMillis() - startTime.getTime()) + " Code:" + response.code());

				if (!response.isSuccessful()) {
					// The body is closed before retrying because it will not be read.
					response.close();
					handelError(call, new IOException("Unexpected code " + response), response.code());
				} else {
					if (responseType == null) {
						// Reads the whole body into memory; the cast holds only when T is byte[],
						// as in get(url, callback).
						listener.onResponse((T) response.body().bytes());
					} else {
						// string() consumes the body, so it is read once into a String before
						// parsing.
						String responseString = response.body().string();
						T resp;
						try {
							resp = gson.fromJson(responseString, responseType);
						} catch (JsonParseException e) {
							// A body that is not the expected JSON fails like an error response.
							if (!listener.onError(e)) {
								mErrorHandler.handle(new UnexpectedException(e));
							}
							return;
						}
						// An empty body makes Gson return null, which is passed on as is.
						listener.onResponse(resp);
					}
				}
			}
		};
	}

	public void cancelPendingRequests(String tagRequest) {
	}
}
