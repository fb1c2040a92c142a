/*
 * Builds a TrainingService on every get call by resolving a RestClient and an AccountService from
 * their providers and passing both to MyGoalModule.provideTrainingService. A null from the module
 * is turned into a NullPointerException, so callers never see null from this factory.
 */
package de.zendetra;

import dagger.internal.Factory;

import de.zendetra.account.AccountService;
import de.zendetra.rest.RestClient;
import de.zendetra.rest.TrainingService;

import javax.inject.Provider;

public final class MyGoalModule_ProvideTrainingServiceFactory implements Factory<TrainingService> {
  private final MyGoalModule module;
  private final Provider<RestClient> restClientProvider;
  /**
   * Supplies the AccountService passed as the second argument to provideTrainingService.
   */
  private final Provider<AccountService> tokenServiceProvider;

  public MyGoalModule_ProvideTrainingServiceFactory(
      MyGoalModule module,
      Provider<RestClient> restClientProvider,
      Provider<AccountService> tokenServiceProvider) {
    this.module = module;
    this.restClientProvider = restClientProvider;
    this.tokenServiceProvider = tokenServiceProvider;
  }

  @Override
  public TrainingService get() {
    // Argument order matters: RestClient first, then AccountService. Both providers are invoked
    // again on each get.
    TrainingService provided =
        module.provideTrainingService(restClientProvider.get(), tokenServiceProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Equivalent to the constructor; it keeps the three references without resolving any of them.
   */
  public static Factory<TrainingService> create(
      MyGoalModule module,
      Provider<RestClient> restClientProvider,
      Provider<AccountService> tokenServiceProvider) {
    return new MyGoalModule_ProvideTrainingServiceFactory(
        module, restClientProvider, tokenServiceProvider);
  }
}
