/*
 * Dagger factory for NotificationService: get calls the no-argument constructor and then runs the
 * members injector, returning a new instance on each call; singleton reuse depends on the scoping
 * around it.
 */
package de.zendetra.notifications;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class NotificationService_Factory implements Factory<NotificationService> {
  private final MembersInjector<NotificationService> membersInjector;

  public NotificationService_Factory(MembersInjector<NotificationService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public NotificationService get() {
    NotificationService instance = new NotificationService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<NotificationService> create(
      MembersInjector<NotificationService> membersInjector) {
    return new NotificationService_Factory(membersInjector);
  }
}
