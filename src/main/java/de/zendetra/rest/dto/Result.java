/*
 * A generic wrapper around a list, which Categories and Trainings extend. The no-argument
 * constructor leaves the list null, and getResult returns the stored reference itself.
 */
package de.zendetra.rest.dto;

import java.io.Serializable;
import java.util.List;

public class Result<T> implements Serializable {

	private static final long serialVersionUID = -5390879046373179986L;

	private List<T> result;

	public Result() {

	}

	public Result(List<T> result) {
		this.result = result;
	}

	public List<T> getResult() {
		return result;
	}

}
