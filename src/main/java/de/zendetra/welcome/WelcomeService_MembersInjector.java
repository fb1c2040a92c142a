/*
 * Fills the injected fields of a WelcomeService. The AppService injector runs first for the
 * superclass fields, then the message handler and event bus are taken from their providers.
 */
package de.zendetra.welcome;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;
import de.zendetra.handler.MessageHandler;
import de.zendetra.util.AppService;

import javax.inject.Provider;

public final class WelcomeService_MembersInjector implements MembersInjector<WelcomeService> {
  private final MembersInjector<AppService> supertypeInjector;
  private final Provider<MessageHandler> mMessageHandlerProvider;
  private final Provider<EventBus> mEventBusProvider;

  public WelcomeService_MembersInjector(
      MembersInjector<AppService> supertypeInjector,
      Provider<MessageHandler> mMessageHandlerProvider,
      Provider<EventBus> mEventBusProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mMessageHandlerProvider = mMessageHandlerProvider;
    this.mEventBusProvider = mEventBusProvider;
  }

  @Override
  public void injectMembers(WelcomeService instance) {
    // A null instance fails at once, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members go first, so fields declared in AppService are set before the two fields
    // of WelcomeService.
    supertypeInjector.injectMembers(instance);
    instance.mMessageHandler = mMessageHandlerProvider.get();
    instance.mEventBus = mEventBusProvider.get();
  }

  public static MembersInjector<WelcomeService> create(
      MembersInjector<AppService> supertypeInjector,
      Provider<MessageHandler> mMessageHandlerProvider,
      Provider<EventBus> mEventBusProvider) {
    return new WelcomeService_MembersInjector(supertypeInjector, mMessageHandlerProvider,
        mEventBusProvider);
  }
}
