/*
 * Builds a new BlobStorage on every get() call from a Context taken from the provider at that
 * moment; create() does the same as calling the constructor.
 */
package de.zendetra.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlobStorage_Factory implements Factory<BlobStorage> {
  private final Provider<Context> contextProvider;

  public BlobStorage_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BlobStorage get() {
    return new BlobStorage(contextProvider.get());
  }

  public static Factory<BlobStorage> create(Provider<Context> contextProvider) {
    return new BlobStorage_Factory(contextProvider);
  }
}
