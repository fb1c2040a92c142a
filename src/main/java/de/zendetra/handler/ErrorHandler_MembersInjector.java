/*
 * Sets ErrorHandler's injected mMessageHandler field, asking the provider once for each instance
 * it injects.
 */
package de.zendetra.handler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ErrorHandler_MembersInjector implements MembersInjector<ErrorHandler> {
  private final Provider<MessageHandler> mMessageHandlerProvider;

  public ErrorHandler_MembersInjector(Provider<MessageHandler> mMessageHandlerProvider) {
    this.mMessageHandlerProvider = mMessageHandlerProvider;
  }

  @Override
  public void injectMembers(ErrorHandler instance) {
    // A null instance is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This direct assignment works only because the field has package access and this class shares
    // its package.
    instance.mMessageHandler = mMessageHandlerProvider.get();
  }

  public static MembersInjector<ErrorHandler> create(
      Provider<MessageHandler> mMessageHandlerProvider) {
    return new ErrorHandler_MembersInjector(mMessageHandlerProvider);
  }
}
