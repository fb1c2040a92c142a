/*
 * Supplies a TokenService by pulling a RestClient and an Account from their providers and passing
 * them to MyGoalModule.provideAuthService.
 */
package de.zendetra;

import dagger.internal.Factory;

import de.zendetra.account.Account;
import de.zendetra.rest.RestClient;
import de.zendetra.rest.TokenService;

import javax.inject.Provider;

public final class MyGoalModule_ProvideAuthServiceFactory implements Factory<TokenService> {
  private final MyGoalModule module;
  private final Provider<RestClient> restClientProvider;
  private final Provider<Account> accountProvider;

  public MyGoalModule_ProvideAuthServiceFactory(
      MyGoalModule module,
      Provider<RestClient> restClientProvider,
      Provider<Account> accountProvider) {
    this.module = module;
    this.restClientProvider = restClientProvider;
    this.accountProvider = accountProvider;
  }

  @Override
  public TokenService get() {
    // Both providers are queried on every call; this factory caches nothing, so each get asks the
    // module again.
    TokenService provided = module.provideAuthService(restClientProvider.get(), accountProvider.get());
    // A null from the module method becomes a NullPointerException here, since the binding is not
    // marked nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<TokenService> create(
      MyGoalModule module,
      Provider<RestClient> restClientProvider,
      Provider<Account> accountProvider) {
    return new MyGoalModule_ProvideAuthServiceFactory(module, restClientProvider, accountProvider);
  }
}
