/*
 * Sets AppServicesManager's event bus, GtcHandler and Tracker fields from their providers. It has
 * no supertype injector because AppServicesManager does not extend AppService. Each injectMembers
 * call reads all three providers again and rejects a null target with a NullPointerException.
 */
package de.zendetra.util;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;
import de.zendetra.handler.GtcHandler;

import javax.inject.Provider;

public final class AppServicesManager_MembersInjector implements MembersInjector<AppServicesManager> {
  private final Provider<EventBus> mEventBusProvider;
  private final Provider<GtcHandler> mGtcHandlerProvider;
  private final Provider<Tracker> mTrackerProvider;

  public AppServicesManager_MembersInjector(
      Provider<EventBus> mEventBusProvider,
      Provider<GtcHandler> mGtcHandlerProvider,
      Provider<Tracker> mTrackerProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mGtcHandlerProvider = mGtcHandlerProvider;
    this.mTrackerProvider = mTrackerProvider;
  }

  @Override
  public void injectMembers(AppServicesManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The event bus must be set before init runs, since init registers the manager on it.
    instance.mEventBus = mEventBusProvider.get();
    instance.mGtcHandler = mGtcHandlerProvider.get();
    instance.mTracker = mTrackerProvider.get();
  }

  public static MembersInjector<AppServicesManager> create(
      Provider<EventBus> mEventBusProvider,
      Provider<GtcHandler> mGtcHandlerProvider,
      Provider<Tracker> mTrackerProvider) {
    return new AppServicesManager_MembersInjector(mEventBusProvider, mGtcHandlerProvider, mTrackerProvider);
  }
}
