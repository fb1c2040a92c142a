/*
 * Creates UpdateService objects for Dagger: get() calls the no-argument constructor, then the
 * members injector fills the fields before the instance is returned. The constructor call also
 * adds the object to AppService's static service list.
 */
package de.zendetra.update;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class UpdateService_Factory implements Factory<UpdateService> {
  private final MembersInjector<UpdateService> membersInjector;

  public UpdateService_Factory(MembersInjector<UpdateService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public UpdateService get() {
    UpdateService instance = new UpdateService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UpdateService> create(MembersInjector<UpdateService> membersInjector) {
    return new UpdateService_Factory(membersInjector);
  }
}
