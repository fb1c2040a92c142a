/*
 * Supplies a CategoryService by fetching a RestClient and an AccountService from their providers
 * and handing them to MyGoalModule.provideCategoryService.
 */
package de.zendetra;

import dagger.internal.Factory;

import de.zendetra.account.AccountService;
import de.zendetra.rest.CategoryService;
import de.zendetra.rest.RestClient;

import javax.inject.Provider;

public final class MyGoalModule_ProvideCategoryServiceFactory implements Factory<CategoryService> {
  private final MyGoalModule module;
  private final Provider<RestClient> restClientProvider;
  private final Provider<AccountService> tokenServiceProvider;

  public MyGoalModule_ProvideCategoryServiceFactory(
      MyGoalModule module,
      Provider<RestClient> restClientProvider,
      Provider<AccountService> tokenServiceProvider) {
    this.module = module;
    this.restClientProvider = restClientProvider;
    this.tokenServiceProvider = tokenServiceProvider;
  }

  @Override
  public CategoryService get() {
    // Dependencies are resolved in argument order, RestClient first, and are fetched anew on each
    // get.
    CategoryService provided =
        module.provideCategoryService(restClientProvider.get(), tokenServiceProvider.get());
    // Fails fast with a NullPointerException if the module returns null, because the binding is
    // not declared nullable.
    if (provided == null) { 
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point taking the module and both providers in constructor order.
   */
  public static Factory<CategoryService> create(
      MyGoalModule module,
      Provider<RestClient> restClientProvider,
      Provider<AccountService> tokenServiceProvider) {
    return new MyGoalModule_ProvideCategoryServiceFactory(module, restClientProvider, tokenServiceProvider);
  }
}
