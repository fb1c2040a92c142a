/*
 * Builds a GtcHandler in two steps. It constructs one with the EventBus from the provider, then
 * lets the members injector fill its UI handler and current-activity fields. Each get call yields
 * a new instance, and create only wraps the constructor.
 */
package de.zendetra.handler;

import dagger.MembersInjector;
import dagger.internal.Factory;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class GtcHandler_Factory implements Factory<GtcHandler> {
  private final MembersInjector<GtcHandler> gtcHandlerMembersInjector;
  private final Provider<EventBus> eventBusProvider;

  public GtcHandler_Factory(
      MembersInjector<GtcHandler> gtcHandlerMembersInjector,
      Provider<EventBus> eventBusProvider) {
    this.gtcHandlerMembersInjector = gtcHandlerMembersInjector;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public GtcHandler get() {
    // The constructor registers on the event bus before mUiHandler and mCurrentActivity are
    // injected on the next line.
    GtcHandler instance = new GtcHandler(eventBusProvider.get());
    gtcHandlerMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<GtcHandler> create(
      MembersInjector<GtcHandler> gtcHandlerMembersInjector,
      Provider<EventBus> eventBusProvider) {
    return new GtcHandler_Factory(gtcHandlerMembersInjector, eventBusProvider);
  }
}
