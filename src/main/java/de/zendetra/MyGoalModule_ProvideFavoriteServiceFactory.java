/*
 * Supplies a FavoriteService by fetching a RestClient and an AccountService and passing them to
 * MyGoalModule.provideFavoriteService.
 */
package de.zendetra;

import dagger.internal.Factory;

import de.zendetra.account.AccountService;
import de.zendetra.rest.FavoriteService;
import de.zendetra.rest.RestClient;

import javax.inject.Provider;

public final class MyGoalModule_ProvideFavoriteServiceFactory implements Factory<FavoriteService> {
  private final MyGoalModule module;
  private final Provider<RestClient> restClientProvider;
  /**
   * Named after the module parameter, but it provides an AccountService.
   */
  private final Provider<AccountService> tokenServiceProvider;

  public MyGoalModule_ProvideFavoriteServiceFactory(
      MyGoalModule module,
      Provider<RestClient> restClientProvider,
      Provider<AccountService> tokenServiceProvider) {
    this.module = module;
    this.restClientProvider = restClientProvider;
    this.tokenServiceProvider = tokenServiceProvider;
  }

  @Override
  public FavoriteService get() {
    // Both providers are asked on every call, and nothing is cached here, so each call reaches the
    // module again.
    FavoriteService provided =
        module.provideFavoriteService(restClientProvider.get(), tokenServiceProvider.get());
    // A null from the module is turned into a NullPointerException with a fixed message.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point whose argument order matches the constructor.
   */
  public static Factory<FavoriteService> create(
      MyGoalModule module,
      Provider<RestClient> restClientProvider,
      Provider<AccountService> tokenServiceProvider) {
    return new MyGoalModule_ProvideFavoriteServiceFactory(module, restClientProvider, tokenServiceProvider);
  }
}
