/*
 * Stateless enum singleton factory that builds a new CurrentActivity on each get; the activity
 * stack itself stays static.
 */
package de.zendetra.util;

import dagger.internal.Factory;

public enum CurrentActivity_Factory implements Factory<CurrentActivity> {
  INSTANCE;

  @Override
  public CurrentActivity get() {
    return new CurrentActivity();
  }

  public static Factory<CurrentActivity> create() {
    return INSTANCE;
  }
}
