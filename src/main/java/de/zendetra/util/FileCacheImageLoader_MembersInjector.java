/*
 * Fills the three dependency fields of an existing FileCacheImageLoader. Each injectMembers call
 * asks every stored Provider for a value and assigns it straight into the instance's fields, so
 * those fields must be visible from this package. The factory calls this right after construction,
 * and create is a static shortcut for the constructor.
 */
package de.zendetra.util;

import dagger.MembersInjector;

import de.zendetra.handler.UiTaskHandler;
import de.zendetra.storage.BlobStorage;

import javax.inject.Provider;

public final class FileCacheImageLoader_MembersInjector implements MembersInjector<FileCacheImageLoader> {
  private final Provider<AsyncExecutor> executorServiceProvider;
  private final Provider<BlobStorage> mBlobStorageProvider;
  private final Provider<UiTaskHandler> mUiTaskHandlerProvider;

  public FileCacheImageLoader_MembersInjector(
      Provider<AsyncExecutor> executorServiceProvider,
      Provider<BlobStorage> mBlobStorageProvider,
      Provider<UiTaskHandler> mUiTaskHandlerProvider) {
    this.executorServiceProvider = executorServiceProvider;
    this.mBlobStorageProvider = mBlobStorageProvider;
    this.mUiTaskHandlerProvider = mUiTaskHandlerProvider;
  }

  @Override
  public void injectMembers(FileCacheImageLoader instance) {
    // A null target is rejected up front with an explicit message instead of failing at the first
    // field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are queried on every call, so whether instances share these objects depends on
    // each provider's own scoping.
    instance.executorService = executorServiceProvider.get();
    instance.mBlobStorage = mBlobStorageProvider.get();
    instance.mUiTaskHandler = mUiTaskHandlerProvider.get();
  }

  public static MembersInjector<FileCacheImageLoader> create(
      Provider<AsyncExecutor> executorServiceProvider,
      Provider<BlobStorage> mBlobStorageProvider,
      Provider<UiTaskHandler> mUiTaskHandlerProvider) {
    return new FileCacheImageLoader_MembersInjector(
        executorServiceProvider, mBlobStorageProvider, mUiTaskHandlerProvider);
  }
}
