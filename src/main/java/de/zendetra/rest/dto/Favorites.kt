/*
 * Favorites is a Result of strings, and its list defaults to null.
 */
package de.zendetra.rest.dto

class Favorites(list: List<String>? = null) : Result<String>(list)
