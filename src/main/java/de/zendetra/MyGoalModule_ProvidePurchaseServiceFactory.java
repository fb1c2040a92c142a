/*
 * Supplies a PurchaseService by fetching a RestClient and an AccountService and passing them to
 * MyGoalModule.providePurchaseService, which builds a PurchaseServiceImpl.
 */
package de.zendetra;

import dagger.internal.Factory;

import de.zendetra.account.AccountService;
import de.zendetra.rest.PurchaseService;
import de.zendetra.rest.RestClient;

import javax.inject.Provider;

/**
 * Yields the de.zendetra.rest PurchaseService, not the same-named service field in
 * MyGoalAppServices.
 */
public final class MyGoalModule_ProvidePurchaseServiceFactory implements Factory<PurchaseService> {
  private final MyGoalModule module;
  private final Provider<RestClient> restClientProvider;
  /**
   * Provider of the AccountService given to the service as its second constructor argument.
   */
  private final Provider<AccountService> tokenServiceProvider;

  public MyGoalModule_ProvidePurchaseServiceFactory(
      MyGoalModule module,
      Provider<RestClient> restClientProvider,
      Provider<AccountService> tokenServiceProvider) {
    this.module = module;
    this.restClientProvider = restClientProvider;
    this.tokenServiceProvider = tokenServiceProvider;
  }

  @Override
  public PurchaseService get() {
    // Each get resolves both dependencies and calls the module afresh; this class keeps no
    // instance.
    PurchaseService provided =
        module.providePurchaseService(restClientProvider.get(), tokenServiceProvider.get());
    // A null result becomes a NullPointerException rather than reaching the caller.
    if (provided == null) { 
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point with the constructor's argument order.
   */
  public static Factory<PurchaseService> create(
      MyGoalModule module,
      Provider<RestClient> restClientProvider,
      Provider<AccountService> tokenServiceProvider) {
    return new MyGoalModule_ProvidePurchaseServiceFactory(module, restClientProvider, tokenServiceProvider);
  }
}
