/*
 * Fills DownloadManager's injected fields for dagger, taking an EventBus from the provider each
 * time injectMembers runs.
 */
package de.zendetra.download2;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class DownloadManager_MembersInjector implements MembersInjector<DownloadManager> {
  private final Provider<EventBus> mEventBusProvider;

  public DownloadManager_MembersInjector(Provider<EventBus> mEventBusProvider) {
    this.mEventBusProvider = mEventBusProvider;
  }

  @Override
  public void injectMembers(DownloadManager instance) {
    if (instance == null) {
      // Rejects null up front instead of failing on the field write.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mEventBus = mEventBusProvider.get();
  }

  public static MembersInjector<DownloadManager> create(Provider<EventBus> mEventBusProvider) {
    return new DownloadManager_MembersInjector(mEventBusProvider);
  }
}
