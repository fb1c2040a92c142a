/*
 * Creates a PurchaseService for Dagger: each get() builds one with the no-argument constructor,
 * and the members injector fills its fields before it is returned.
 */
package de.zendetra.billing;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PurchaseService_Factory implements Factory<PurchaseService> {
  private final MembersInjector<PurchaseService> membersInjector;

  public PurchaseService_Factory(MembersInjector<PurchaseService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public PurchaseService get() {
    PurchaseService instance = new PurchaseService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PurchaseService> create(MembersInjector<PurchaseService> membersInjector) {
    return new PurchaseService_Factory(membersInjector);
  }
}
