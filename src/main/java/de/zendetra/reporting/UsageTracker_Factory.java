/*
 * Creates UsageTracker instances for Dagger: each get call constructs a new tracker, which injects
 * itself in its constructor, and then the members injector sets its three fields again.
 */
package de.zendetra.reporting;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class UsageTracker_Factory implements Factory<UsageTracker> {
  private final MembersInjector<UsageTracker> membersInjector;

  public UsageTracker_Factory(MembersInjector<UsageTracker> membersInjector) {  
    this.membersInjector = membersInjector;
  }

  @Override
  public UsageTracker get() {  
    UsageTracker instance = new UsageTracker();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UsageTracker> create(
      MembersInjector<UsageTracker> membersInjector) {
    return new UsageTracker_Factory(membersInjector);
  }
}
