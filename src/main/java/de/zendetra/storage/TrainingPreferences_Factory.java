/*
 * Builds a TrainingPreferences through its empty constructor, then hands it to the members
 * injector to set the Account field. Each get() call returns a new instance.
 */
package de.zendetra.storage;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class TrainingPreferences_Factory implements Factory<TrainingPreferences> {
  private final MembersInjector<TrainingPreferences> membersInjector;

  public TrainingPreferences_Factory(MembersInjector<TrainingPreferences> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public TrainingPreferences get() {
    TrainingPreferences instance = new TrainingPreferences();
    // Without this step, mAccount stays null and every preferences lookup fails.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<TrainingPreferences> create(
      MembersInjector<TrainingPreferences> membersInjector) {
    return new TrainingPreferences_Factory(membersInjector);
  }
}
