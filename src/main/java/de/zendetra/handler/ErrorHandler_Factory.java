/*
 * Builds an ErrorHandler in two steps. It first constructs one with the EventBus taken from the
 * provider, then passes it to the members injector to fill the injected fields. A new instance is
 * produced on each get call, and create is a static shorthand for the constructor.
 */
package de.zendetra.handler;

import dagger.MembersInjector;
import dagger.internal.Factory;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class ErrorHandler_Factory implements Factory<ErrorHandler> {
  private final MembersInjector<ErrorHandler> errorHandlerMembersInjector;
  private final Provider<EventBus> eventBusProvider;

  public ErrorHandler_Factory(
      MembersInjector<ErrorHandler> errorHandlerMembersInjector,
      Provider<EventBus> eventBusProvider) {
    this.errorHandlerMembersInjector = errorHandlerMembersInjector;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public ErrorHandler get() {
    // The constructor registers the instance on the event bus here, before the next line sets
    // mMessageHandler.
    ErrorHandler instance = new ErrorHandler(eventBusProvider.get());
    errorHandlerMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ErrorHandler> create(
      MembersInjector<ErrorHandler> errorHandlerMembersInjector,
      Provider<EventBus> eventBusProvider) {
    return new ErrorHandler_Factory(errorHandlerMembersInjector, eventBusProvider);
  }
}
