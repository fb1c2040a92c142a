/*
 * Assigns the three injected UsageTracker fields from their providers, calling each provider's get
 * once per injection. A null instance raises NullPointerException before any provider is touched,
 * and the static create method only wraps the three providers in a new injector.
 */
package de.zendetra.reporting;

import dagger.MembersInjector;

import de.zendetra.handler.ErrorHandler;
import de.zendetra.rest.RestClient;

import javax.inject.Provider;

public final class UsageTracker_MembersInjector
    implements MembersInjector<UsageTracker> {
  private final Provider<ErrorHandler> mErrorHandlerProvider;
  private final Provider<ClientInfoProvider> mClientInfoProvider;
  private final Provider<RestClient> mRestClientProvider;

  public UsageTracker_MembersInjector(
      Provider<ErrorHandler> mErrorHandlerProvider,
      Provider<ClientInfoProvider> mClientInfoProvider,
      Provider<RestClient> mRestClientProvider) {  
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mClientInfoProvider = mClientInfoProvider;
    this.mRestClientProvider = mRestClientProvider;
  }

  @Override
  public void injectMembers(UsageTracker instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // UsageTracker declares these fields without an access modifier, so this class in the same
    // package can assign them directly.
    instance.mErrorHandler = mErrorHandlerProvider.get();
    instance.mClientInfoProvider = mClientInfoProvider.get();
    instance.mRestClient = mRestClientProvider.get();
  }

  public static MembersInjector<UsageTracker> create(
      Provider<ErrorHandler> mErrorHandlerProvider,
      Provider<ClientInfoProvider> mClientInfoProvider,
      Provider<RestClient> mRestClientProvider) {
    return new UsageTracker_MembersInjector(
        mErrorHandlerProvider, mClientInfoProvider, mRestClientProvider);
  }
}
