/*
 * Injects a FragmentCategory in two steps: the FragmentLoaderBase<Category> injector handles
 * inherited fields, then purchaseService is taken from its provider. create is a static factory
 * that forwards to the constructor, which stores both.
 */
package de.zendetra.fragment;

import dagger.MembersInjector;

import de.zendetra.billing.PurchaseService;
import de.zendetra.rest.dto.Category;

import javax.inject.Provider;

public final class FragmentCategory_MembersInjector
    implements MembersInjector<FragmentCategory> {
  private final MembersInjector<FragmentLoaderBase<Category>> supertypeInjector;

  private final Provider<PurchaseService> purchaseServiceProvider;

  public FragmentCategory_MembersInjector(
      MembersInjector<FragmentLoaderBase<Category>> supertypeInjector,
      Provider<PurchaseService> purchaseServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.purchaseServiceProvider = purchaseServiceProvider;
  }

  @Override
  public void injectMembers(FragmentCategory instance) {
    // A null target throws NullPointerException before any injection work starts.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype goes first, so inherited fields are set before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.purchaseService = purchaseServiceProvider.get();
  }

  public static MembersInjector<FragmentCategory> create(
      MembersInjector<FragmentLoaderBase<Category>> supertypeInjector,
      Provider<PurchaseService> purchaseServiceProvider) {
    return new FragmentCategory_MembersInjector(supertypeInjector, purchaseServiceProvider);
  }
}
