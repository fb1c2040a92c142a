/*
 * Declares an empty public class with no fields or methods.
 */
package de.zendetra;

public class DataBindingInfo {
}
