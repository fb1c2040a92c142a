/*
 * Builds an AdsService for Dagger. Each get() passes a context and a purchase service, taken from
 * their providers, to the constructor, then has the members injector fill the new instance's
 * fields before returning it; create wraps the three arguments in a new factory.
 */
package de.zendetra.ads;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import de.zendetra.billing.PurchaseService;

import javax.inject.Provider;

public final class AdsService_Factory implements Factory<AdsService> {
  private final MembersInjector<AdsService> membersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<PurchaseService> purchaseServiceProvider;

  public AdsService_Factory(
      MembersInjector<AdsService> membersInjector,
      Provider<Context> contextProvider,
      Provider<PurchaseService> purchaseServiceProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
    this.purchaseServiceProvider = purchaseServiceProvider;
  }

  @Override
  public AdsService get() {
    AdsService instance = new AdsService(contextProvider.get(), purchaseServiceProvider.get());
    // Member injection runs after construction, so injected fields are still unset while the
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AdsService> create(
      MembersInjector<AdsService> membersInjector,
      Provider<Context> contextProvider,
      Provider<PurchaseService> purchaseServiceProvider) {
    return new AdsService_Factory(membersInjector, contextProvider, purchaseServiceProvider);
  }
}
