/*
 * Sets the injected fields of an UpdateService. The AppService part comes first through the
 * supertype injector, then the REST client and the message handler, each read from its provider on
 * every injectMembers call.
 */
package de.zendetra.update;

import dagger.MembersInjector;

import de.zendetra.handler.MessageHandler;
import de.zendetra.rest.RestClient;
import de.zendetra.util.AppService;

import javax.inject.Provider;

public final class UpdateService_MembersInjector implements MembersInjector<UpdateService> {
  private final MembersInjector<AppService> supertypeInjector;
  private final Provider<RestClient> mRestClientProvider;
  private final Provider<MessageHandler> mMessageHandlerProvider;

  public UpdateService_MembersInjector(
      MembersInjector<AppService> supertypeInjector,
      Provider<RestClient> mRestClientProvider,
      Provider<MessageHandler> mMessageHandlerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mRestClientProvider = mRestClientProvider;
    this.mMessageHandlerProvider = mMessageHandlerProvider;
  }

  @Override
  public void injectMembers(UpdateService instance) {
    // A null target fails with a NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields such as the event bus are set before the subclass fields, so both are present
    // once injection returns.
    supertypeInjector.injectMembers(instance);
    instance.mRestClient = mRestClientProvider.get();
    instance.mMessageHandler = mMessageHandlerProvider.get();
  }

  public static MembersInjector<UpdateService> create(
      MembersInjector<AppService> supertypeInjector,
      Provider<RestClient> mRestClientProvider,
      Provider<MessageHandler> mMessageHandlerProvider) {
    return new UpdateService_MembersInjector(supertypeInjector, mRestClientProvider, mMessageHandlerProvider);
  }
}
