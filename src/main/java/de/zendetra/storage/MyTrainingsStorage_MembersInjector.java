/*
 * Sets the BlobStorage field of a built MyTrainingsStorage, calling the provider once per
 * instance. A null instance is rejected with a NullPointerException before the provider is used.
 */
package de.zendetra.storage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyTrainingsStorage_MembersInjector implements MembersInjector<MyTrainingsStorage> {
  private final Provider<BlobStorage> mBlobStorageProvider;

  public MyTrainingsStorage_MembersInjector(Provider<BlobStorage> mBlobStorageProvider) {
    this.mBlobStorageProvider = mBlobStorageProvider;
  }

  @Override
  public void injectMembers(MyTrainingsStorage instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writing the field directly depends on this class sharing the package with
    // MyTrainingsStorage.
    instance.mBlobStorage = mBlobStorageProvider.get();
  }

  public static MembersInjector<MyTrainingsStorage> create(
      Provider<BlobStorage> mBlobStorageProvider) {
    return new MyTrainingsStorage_MembersInjector(mBlobStorageProvider);
  }
}
