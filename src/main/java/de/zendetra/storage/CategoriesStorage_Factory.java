/*
 * Creates a CategoriesStorage from a Context provider and then runs the members injector on it,
 * because the BlobStorage field is set after construction and not through the constructor. As a
 * result, the constructor cannot rely on that field.
 */
package de.zendetra.storage;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoriesStorage_Factory implements Factory<CategoriesStorage> {
  private final MembersInjector<CategoriesStorage> membersInjector;
  private final Provider<Context> contextProvider;

  public CategoriesStorage_Factory(
      MembersInjector<CategoriesStorage> membersInjector,
      Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public CategoriesStorage get() {
    CategoriesStorage instance = new CategoriesStorage(contextProvider.get());
    // Until this call, mBlobStorage is still null on the new instance.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CategoriesStorage> create(
      MembersInjector<CategoriesStorage> membersInjector,
      Provider<Context> contextProvider) {
    return new CategoriesStorage_Factory(membersInjector, contextProvider);
  }
}
