/*
 * Sets the BlobStorage field of a built CategoryStorage, asking the provider once per instance. A
 * null instance is rejected with a NullPointerException.
 */
package de.zendetra.storage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryStorage_MembersInjector implements MembersInjector<CategoryStorage> {
  private final Provider<BlobStorage> mBlobStorageProvider;

  public CategoryStorage_MembersInjector(Provider<BlobStorage> mBlobStorageProvider) {
    this.mBlobStorageProvider = mBlobStorageProvider;
  }

  @Override
  public void injectMembers(CategoryStorage instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writing the package-private field directly needs this class to be in the same package.
    instance.mBlobStorage = mBlobStorageProvider.get();
  }

  public static MembersInjector<CategoryStorage> create(
      Provider<BlobStorage> mBlobStorageProvider) {
    return new CategoryStorage_MembersInjector(mBlobStorageProvider);
  }
}
