package de.zendetra.rest;

public interface ResponseListener<T> {
	/**
	 * On error.
	 * 
	 * @param e
	 *            exception
	 * @return true if the caller should not handle the error (otherwise returns false)
	 */
	public boolean onError(Exception e);

	/**
	 * Receives the parsed body, or the raw body bytes for byte[] listeners.
	 */
	public void onResponse(T response);
}
