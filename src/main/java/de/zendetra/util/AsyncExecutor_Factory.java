/*
 * Hands out a new AsyncExecutor on every get call, through one shared enum constant that serves as
 * the Dagger factory.
 */
package de.zendetra.util;

import dagger.internal.Factory;

public enum AsyncExecutor_Factory implements Factory<AsyncExecutor> {
  INSTANCE;

  @Override
  public AsyncExecutor get() {
    return new AsyncExecutor();
  }

  public static Factory<AsyncExecutor> create() {
    return INSTANCE;
  }
}
