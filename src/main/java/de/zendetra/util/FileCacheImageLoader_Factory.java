/*
 * Supplies FileCacheImageLoader objects for dependency injection. Each get call constructs a fresh
 * instance and passes it to the stored MembersInjector before returning it.
 */
package de.zendetra.util;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class FileCacheImageLoader_Factory implements Factory<FileCacheImageLoader> {
  private final MembersInjector<FileCacheImageLoader> membersInjector;

  public FileCacheImageLoader_Factory(MembersInjector<FileCacheImageLoader> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public FileCacheImageLoader get() {
    FileCacheImageLoader instance = new FileCacheImageLoader();
    // Fields are assigned only after the constructor returns, so the constructor itself never sees
    // the injected values.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<FileCacheImageLoader> create(MembersInjector<FileCacheImageLoader> membersInjector) {
    return new FileCacheImageLoader_Factory(membersInjector);
  }
}
