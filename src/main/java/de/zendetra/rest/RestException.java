/*
 * Checked exception for REST failures, wrapping a cause or carrying a message.
 */
package de.zendetra.rest;

public class RestException extends Exception {

	public RestException(Exception e) {
		super(e);
	}

	public RestException(String string) {
		super(string);
	}
}
