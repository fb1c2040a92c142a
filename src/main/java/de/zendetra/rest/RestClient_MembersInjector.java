/*
 * Member injector for RestClient. injectMembers writes mErrorHandler from the supplied Provider
 * each time it runs and rejects a null instance with NullPointerException. create wraps a provider
 * in a new injector, and the factory calls injectMembers right after constructing a client.
 */
package de.zendetra.rest;

import dagger.MembersInjector;

import de.zendetra.handler.ErrorHandler;

import javax.inject.Provider;

public final class RestClient_MembersInjector implements MembersInjector<RestClient> {
  private final Provider<ErrorHandler> mErrorHandlerProvider;

  public RestClient_MembersInjector(Provider<ErrorHandler> mErrorHandlerProvider) {  
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  @Override
  public void injectMembers(RestClient instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mErrorHandler = mErrorHandlerProvider.get();
  }

  public static MembersInjector<RestClient> create(Provider<ErrorHandler> mErrorHandlerProvider) {  
    return new RestClient_MembersInjector(mErrorHandlerProvider);
  }
}
