/*
 * Builds a CategoryStorage by taking a Context and an Account from their providers, constructing
 * it, and then letting the members injector set its BlobStorage field. The Account passed here
 * fixes which per-user folder the instance reads and writes.
 */
package de.zendetra.storage;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import de.zendetra.account.Account;

import javax.inject.Provider;

public final class CategoryStorage_Factory implements Factory<CategoryStorage> {
  private final MembersInjector<CategoryStorage> membersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<Account> accountProvider;

  public CategoryStorage_Factory(
      MembersInjector<CategoryStorage> membersInjector,
      Provider<Context> contextProvider,
      Provider<Account> accountProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
    this.accountProvider = accountProvider;
  }

  @Override
  public CategoryStorage get() {
    CategoryStorage instance =
        new CategoryStorage(
            contextProvider.get(),
            accountProvider.get());
    // Injection runs after construction, so the field is still null inside the constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CategoryStorage> create(
      MembersInjector<CategoryStorage> membersInjector,
      Provider<Context> contextProvider,
      Provider<Account> accountProvider) {
    return new CategoryStorage_Factory(membersInjector, contextProvider, accountProvider);
  }
}
