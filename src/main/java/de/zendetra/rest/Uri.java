/*
 * Builds URL strings from a validated base, path segments and query parameters. from checks the
 * base and ensures a trailing slash; addPath and addParam collect parts in call order; toString
 * joins them, URL-encoding only the parameter names and values. urlEncodeFile uses the same
 * builder to encode the last segment of a file URL, and isCached tests for a file: scheme.
 */
package de.zendetra.rest;

import android.util.Log;
import android.webkit.URLUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Build a URI step by step<br>
 * <br>
 * Usage:
 * 
 * <pre>
 * Uri.from(baseUrl).addPath(&quot;test&quot;).addParam(&quot;param&quot;, &quot;This is the content%@#&quot;).toString()
 * </pre>
 * 
 * @see android.net.Uri.Builder
 */
public class Uri {
	public static final String TAG = Uri.class.getName();

	private String baseUri;
	private final List<String> path = new ArrayList<>();
	private final List<NameValuePair> params = new ArrayList<>();

	public Uri(String uri) {
		if (!URLUtil.isValidUrl(uri)) {
			throw new IllegalArgumentException(uri + " is not a valid URI");
		}

		baseUri = uri;
		// Ensures one separator before the first path segment; a base already ending in '/' is
		// kept as is.
		if (!uri.endsWith("/")) {
			baseUri += '/';
		}
	}

	public static Uri from(String baseUri) {
		return new Uri(baseUri);
	}

	public Uri addPath(String path) {
		this.path.add(path);
		return this;
	}

	public Uri addParam(String name, String value) {
		this.params.add(new NameValuePair(name, value));
		return this;
	}

	@Override
	public String toString() {
		// Segments are joined with '/' and not encoded. For example, base rest/ with paths a and b
		// and parameter q set to "x y" gives rest/a/b?q=x+y; with no paths or params the result is
		// just the base.
		String tmp = StringUtils.join(path.toArray(), '/');

		tmp = StringUtils.join(baseUri, tmp);

		if (!params.isEmpty()) {
			String paramsTmp = StringUtils.join(params.toArray(), '&');
			return StringUtils.join(tmp, "?", paramsTmp);
		}

		return tmp;
	}

	private static final class NameValuePair {
		final String name;
		final String value;

		NameValuePair(String name, String value) {
			this.name = name;
			this.value = value;
		}

		@Override
		public String toString() {
			// URLEncoder uses form encoding, so spaces become '+' and '&' or '=' inside a value
			// are escaped; a null name or value ends in the RuntimeException below.
			return encode(name) + '=' + encode(value);
		}

		private String encode(String input) {
			try {
				return URLEncoder.encode(input, "UTF-8");
			} catch (Exception e) {
				throw new RuntimeException("Could not URL encode '" + input + '\'', e);
			}
		}
	}

	public static String urlEncodeFile(String fileUri) {
		// Invalid or blank input is returned unchanged.
		if (!URLUtil.isValidUrl(fileUri) || StringUtils.isBlank(fileUri)) {
			return fileUri;
		}

		String filename = StringUtils.substringAfterLast(fileUri, "/");

		// A URL ending in '/' has no filename to encode and is returned unchanged.
		if (StringUtils.isBlank(filename)) {
			return fileUri;
		}

		try {
			filename = URLEncoder.encode(filename, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "Could not URL encode filename for " + fileUri, e);
		}

		// Rebuilds the URL from everything before the last '/', which the constructor's
		// trailing-slash rule restores; a name such as my file.png becomes my+file.png. If
		// encoding fails, the raw name is used.
		return Uri.from(StringUtils.substringBeforeLast(fileUri, "/")).addPath(filename).toString();
	}

	public static boolean isCached(String uri) {
		// Case-insensitive, so a FILE: prefix also counts as cached.
		return StringUtils.startsWithIgnoreCase(uri, "file:");
	}
}
