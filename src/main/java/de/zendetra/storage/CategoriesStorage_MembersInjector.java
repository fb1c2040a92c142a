/*
 * Fills the package-private BlobStorage field of an already built CategoriesStorage, calling the
 * provider once per injection. A null instance is rejected with a NullPointerException before the
 * provider is touched.
 */
package de.zendetra.storage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoriesStorage_MembersInjector
    implements MembersInjector<CategoriesStorage> {
  private final Provider<BlobStorage> mBlobStorageProvider;

  public CategoriesStorage_MembersInjector(Provider<BlobStorage> mBlobStorageProvider) {
    this.mBlobStorageProvider = mBlobStorageProvider;
  }

  @Override
  public void injectMembers(CategoriesStorage instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writing the field directly works only because this class is in the same package.
    instance.mBlobStorage = mBlobStorageProvider.get();
  }

  public static MembersInjector<CategoriesStorage> create(
      Provider<BlobStorage> mBlobStorageProvider) {
    return new CategoriesStorage_MembersInjector(mBlobStorageProvider);
  }
}
