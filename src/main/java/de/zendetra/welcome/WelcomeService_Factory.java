/*
 * Builds a WelcomeService for Dagger. get asks the provider for a CurrentActivity to pass to the
 * constructor, then has the members injector fill the injected fields. Each call returns a new
 * instance.
 */
package de.zendetra.welcome;

import dagger.MembersInjector;
import dagger.internal.Factory;

import de.zendetra.util.CurrentActivity;

import javax.inject.Provider;

public final class WelcomeService_Factory implements Factory<WelcomeService> {
  private final MembersInjector<WelcomeService> membersInjector;
  private final Provider<CurrentActivity> currentActivityProvider;

  public WelcomeService_Factory(
      MembersInjector<WelcomeService> membersInjector,
      Provider<CurrentActivity> currentActivityProvider) {
    this.membersInjector = membersInjector;
    this.currentActivityProvider = currentActivityProvider;
  }

  @Override
  public WelcomeService get() {
    WelcomeService instance = new WelcomeService(currentActivityProvider.get());
    // Injection follows construction, so the bus and message handler are still null while the
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<WelcomeService> create(
      MembersInjector<WelcomeService> membersInjector,
      Provider<CurrentActivity> currentActivityProvider) {
    return new WelcomeService_Factory(membersInjector, currentActivityProvider);
  }
}
