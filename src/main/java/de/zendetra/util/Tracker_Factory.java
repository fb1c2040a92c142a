/*
 * Supplies Tracker instances. get constructs one, whose constructor already injects itself and
 * sets the static tracker, then injects its field again through the stored MembersInjector.
 */
package de.zendetra.util;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class Tracker_Factory implements Factory<Tracker> {
  private final MembersInjector<Tracker> membersInjector;

  public Tracker_Factory(MembersInjector<Tracker> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public Tracker get() {
    Tracker instance = new Tracker();
    // This second injection replaces only the instance field, not the static copy taken in the
    // constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<Tracker> create(MembersInjector<Tracker> membersInjector) {
    return new Tracker_Factory(membersInjector);
  }
}
