/*
 * Builds TrainingService instances for Dagger. Each call to get creates a new service and fills
 * its @Inject fields through the members injector before returning it.
 */
package de.zendetra.trainings;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class TrainingService_Factory implements Factory<TrainingService> {
  private final MembersInjector<TrainingService> membersInjector;

  public TrainingService_Factory(MembersInjector<TrainingService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public TrainingService get() {
    TrainingService service = new TrainingService();
    membersInjector.injectMembers(service);
    return service;
  }

  public static Factory<TrainingService> create(MembersInjector<TrainingService> membersInjector) {
    return new TrainingService_Factory(membersInjector);
  }
}
