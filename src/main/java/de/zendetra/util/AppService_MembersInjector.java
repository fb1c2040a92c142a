/*
 * Injects the event bus into any AppService; subclass injectors call it first so the inherited
 * field is set before their own. A null target raises a NullPointerException.
 */
package de.zendetra.util;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class AppService_MembersInjector implements MembersInjector<AppService> {
  private final Provider<EventBus> mEventBusProvider;

  public AppService_MembersInjector(Provider<EventBus> mEventBusProvider) {
    this.mEventBusProvider = mEventBusProvider;
  }

  @Override
  public void injectMembers(AppService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mEventBus = mEventBusProvider.get();
  }

  public static MembersInjector<AppService> create(Provider<EventBus> mEventBusProvider) {
    return new AppService_MembersInjector(mEventBusProvider);
  }
}
