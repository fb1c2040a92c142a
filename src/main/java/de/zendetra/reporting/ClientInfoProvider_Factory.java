/*
 * Creates ClientInfoProvider instances by calling its empty constructor and then passing each new
 * object to the stored MembersInjector before returning it.
 */
package de.zendetra.reporting;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ClientInfoProvider_Factory implements Factory<ClientInfoProvider> {
  private final MembersInjector<ClientInfoProvider> membersInjector;

  public ClientInfoProvider_Factory(MembersInjector<ClientInfoProvider> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ClientInfoProvider get() {
    ClientInfoProvider instance = new ClientInfoProvider();
    // Must run before returning: the provider's methods read mContext and mMyTrainingsStorage,
    // which stay null until set here.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ClientInfoProvider> create(
      MembersInjector<ClientInfoProvider> membersInjector) {
    return new ClientInfoProvider_Factory(membersInjector);
  }
}
