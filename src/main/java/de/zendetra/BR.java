/*
 * Declares one public integer constant, _all, whose value is zero.
 */
package de.zendetra;

public class BR {
  public static final int _all = 0;
}
