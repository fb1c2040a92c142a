/*
 * Creates DownloadManager instances for dagger. get builds a new manager with the no-argument
 * constructor and fills its injected fields before returning it, so each call to get yields a
 * separate instance.
 */
package de.zendetra.download2;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class DownloadManager_Factory implements Factory<DownloadManager> {
  private final MembersInjector<DownloadManager> membersInjector;

  public DownloadManager_Factory(MembersInjector<DownloadManager> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public DownloadManager get() {
    DownloadManager instance = new DownloadManager();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DownloadManager> create(MembersInjector<DownloadManager> membersInjector) {
    return new DownloadManager_Factory(membersInjector);
  }
}
