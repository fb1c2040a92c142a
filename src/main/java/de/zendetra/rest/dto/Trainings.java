/*
 * A Result of Training entries; the list constructor passes the given list to Result, which stores
 * it without copying.
 */
package de.zendetra.rest.dto;

import java.util.List;

public class Trainings extends Result<Training> {
	private static final long serialVersionUID = 6986756066601040957L;

	public Trainings() {
	}

	public Trainings(List<Training> trainings) {
		super(trainings);
	}

}
