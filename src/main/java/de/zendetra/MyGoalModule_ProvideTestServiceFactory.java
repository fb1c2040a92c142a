/*
 * Builds a TestLandingPageService on every get call by taking a RestClient from its provider and
 * passing it to MyGoalModule.provideTestService. No instance is kept here, and a null from the
 * module is turned into a NullPointerException.
 */
package de.zendetra;

import dagger.internal.Factory;

import de.zendetra.rest.RestClient;
import de.zendetra.rest.impl.TestLandingPageService;

import javax.inject.Provider;

public final class MyGoalModule_ProvideTestServiceFactory implements Factory<TestLandingPageService> {
  private final MyGoalModule module;
  private final Provider<RestClient> restClientProvider;

  public MyGoalModule_ProvideTestServiceFactory(
      MyGoalModule module, Provider<RestClient> restClientProvider) {
    this.module = module;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public TestLandingPageService get() {
    // The RestClient is resolved at get time, not at construction, so its provider runs only when
    // a service is actually requested.
    TestLandingPageService provided = module.provideTestService(restClientProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Only stores the two references; no provider is called until get.
   */
  public static Factory<TestLandingPageService> create(
      MyGoalModule module, Provider<RestClient> restClientProvider) {
    return new MyGoalModule_ProvideTestServiceFactory(module, restClientProvider);
  }
}
