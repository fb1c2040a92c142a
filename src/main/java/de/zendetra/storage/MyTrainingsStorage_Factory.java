/*
 * Builds a MyTrainingsStorage by taking a Context and an Account from their providers,
 * constructing the instance, and then running the members injector to set its BlobStorage field.
 * The Account given here decides which per-user folder the list is read from and written to.
 */
package de.zendetra.storage;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import de.zendetra.account.Account;

import javax.inject.Provider;

public final class MyTrainingsStorage_Factory implements Factory<MyTrainingsStorage> {
  private final MembersInjector<MyTrainingsStorage> membersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<Account> accountProvider;

  public MyTrainingsStorage_Factory(
      MembersInjector<MyTrainingsStorage> membersInjector,
      Provider<Context> contextProvider,
      Provider<Account> accountProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
    this.accountProvider = accountProvider;
  }

  @Override
  public MyTrainingsStorage get() {
    MyTrainingsStorage instance =
        new MyTrainingsStorage(
            contextProvider.get(),
            accountProvider.get());
    // The BlobStorage field stays null until this call returns.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MyTrainingsStorage> create(
      MembersInjector<MyTrainingsStorage> membersInjector,
      Provider<Context> contextProvider,
      Provider<Account> accountProvider) {
    return new MyTrainingsStorage_Factory(membersInjector, contextProvider, accountProvider);
  }
}
