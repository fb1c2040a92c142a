/*
 * Supplies a PartnerService from MyGoalModule.provideDiscountService, which needs only a
 * RestClient; the factory's name follows the module method, not the type.
 */
package de.zendetra;

import dagger.internal.Factory;

import de.zendetra.rest.PartnerService;
import de.zendetra.rest.RestClient;

import javax.inject.Provider;

public final class MyGoalModule_ProvideDiscountServiceFactory implements Factory<PartnerService> {
  private final MyGoalModule module;
  private final Provider<RestClient> restClientProvider;

  public MyGoalModule_ProvideDiscountServiceFactory(
      MyGoalModule module,
      Provider<RestClient> restClientProvider) {
    this.module = module;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public PartnerService get() {
    // Calls the module on every get, pulling a RestClient each time.
    PartnerService provided = module.provideDiscountService(restClientProvider.get());
    // A null result is rejected with a NullPointerException instead of being returned.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PartnerService> create(
      MyGoalModule module,
      Provider<RestClient> restClientProvider) {
    return new MyGoalModule_ProvideDiscountServiceFactory(module, restClientProvider);
  }
}
