/*
 * Injects a FragmentCategories. injectMembers runs the FragmentLoaderBase<Categories> injector
 * first, so the inherited fields are filled, then sets purchaseService from its provider. The
 * constructor and create only store the two collaborators.
 */
package de.zendetra.fragment;

import dagger.MembersInjector;

import de.zendetra.billing.PurchaseService;
import de.zendetra.rest.dto.Categories;

import javax.inject.Provider;

public final class FragmentCategories_MembersInjector
    implements MembersInjector<FragmentCategories> {
  private final MembersInjector<FragmentLoaderBase<Categories>> supertypeInjector;

  private final Provider<PurchaseService> purchaseServiceProvider;

  public FragmentCategories_MembersInjector(
      MembersInjector<FragmentLoaderBase<Categories>> supertypeInjector,
      Provider<PurchaseService> purchaseServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.purchaseServiceProvider = purchaseServiceProvider;
  }

  @Override
  public void injectMembers(FragmentCategories instance) {
    // Rejects a null target with a NullPointerException before either the injector or the provider
    // is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked once per injectMembers call.
    instance.purchaseService = purchaseServiceProvider.get();
  }

  public static MembersInjector<FragmentCategories> create(
      MembersInjector<FragmentLoaderBase<Categories>> supertypeInjector,
      Provider<PurchaseService> purchaseServiceProvider) {
    return new FragmentCategories_MembersInjector(supertypeInjector, purchaseServiceProvider);
  }
}
