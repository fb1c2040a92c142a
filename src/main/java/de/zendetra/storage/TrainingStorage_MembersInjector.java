/*
 * Fills TrainingStorage's download manager and blob storage fields from their providers, fetching
 * a fresh value from each provider on every injectMembers call. It runs after construction, as the
 * factory does, and the download and package methods of TrainingStorage rely on both fields being
 * set.
 */
package de.zendetra.storage;

import dagger.MembersInjector;

import de.zendetra.download2.DownloadManager;

import javax.inject.Provider;

public final class TrainingStorage_MembersInjector
    implements MembersInjector<TrainingStorage> {
  private final Provider<DownloadManager> mDownloadManagerProvider;

  private final Provider<BlobStorage> mBlobStorageProvider;

  public TrainingStorage_MembersInjector(
      Provider<DownloadManager> mDownloadManagerProvider,
      Provider<BlobStorage> mBlobStorageProvider) {
    this.mDownloadManagerProvider = mDownloadManagerProvider;
    this.mBlobStorageProvider = mBlobStorageProvider;
  }

  @Override
  public void injectMembers(TrainingStorage instance) {
    // A null instance fails at once with a clear message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mDownloadManager = mDownloadManagerProvider.get();
    instance.mBlobStorage = mBlobStorageProvider.get();
  }

  public static MembersInjector<TrainingStorage> create(
      Provider<DownloadManager> mDownloadManagerProvider,
      Provider<BlobStorage> mBlobStorageProvider) {
    return new TrainingStorage_MembersInjector(mDownloadManagerProvider, mBlobStorageProvider);
  }
}
