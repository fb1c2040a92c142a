/*
 * Supplies a NewsletterService by pulling a RestClient and an AccountService from their providers
 * and calling MyGoalModule.provideNewsletterService with them on every get.
 */
package de.zendetra;

import dagger.internal.Factory;

import de.zendetra.account.AccountService;
import de.zendetra.rest.NewsletterService;
import de.zendetra.rest.RestClient;

import javax.inject.Provider;

/**
 * Yields the de.zendetra.rest NewsletterService, not the same-named service field in
 * MyGoalAppServices.
 */
public final class MyGoalModule_ProvideNewsletterServiceFactory
    implements Factory<NewsletterService> {
  private final MyGoalModule module;
  private final Provider<RestClient> restClientProvider;
  /**
   * Holds an AccountService provider; the module passes that service into the
   * NewsletterServiceImpl constructor.
   */
  private final Provider<AccountService> tokenServiceProvider;

  public MyGoalModule_ProvideNewsletterServiceFactory(
      MyGoalModule module,
      Provider<RestClient> restClientProvider,
      Provider<AccountService> tokenServiceProvider) {
    this.module = module;
    this.restClientProvider = restClientProvider;
    this.tokenServiceProvider = tokenServiceProvider;
  }

  @Override
  public NewsletterService get() {
    // The RestClient provider is asked first, then the AccountService provider; each get reaches
    // the module again, as nothing is stored.
    NewsletterService provided =
        module.provideNewsletterService(restClientProvider.get(), tokenServiceProvider.get());
    // A null return would break the non-null contract of the binding, so it throws instead.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<NewsletterService> create(
      MyGoalModule module,
      Provider<RestClient> restClientProvider,
      Provider<AccountService> tokenServiceProvider) {
    return new MyGoalModule_ProvideNewsletterServiceFactory(module, restClientProvider, tokenServiceProvider);
  }
}
