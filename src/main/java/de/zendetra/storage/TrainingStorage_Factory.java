/*
 * Builds a TrainingStorage by taking a Context and an Account from their providers and calling the
 * constructor. It then hands the instance to the members injector, which sets the download manager
 * and blob storage fields. Every get call creates a new instance.
 */
package de.zendetra.storage;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import de.zendetra.account.Account;

import javax.inject.Provider;

public final class TrainingStorage_Factory implements Factory<TrainingStorage> {
  private final MembersInjector<TrainingStorage> membersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<Account> accountProvider;

  public TrainingStorage_Factory(
      MembersInjector<TrainingStorage> membersInjector,
      Provider<Context> contextProvider,
      Provider<Account> accountProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
    this.accountProvider = accountProvider;
  }

  @Override
  public TrainingStorage get() {
    TrainingStorage instance = new TrainingStorage(contextProvider.get(), accountProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<TrainingStorage> create(
      MembersInjector<TrainingStorage> membersInjector,
      Provider<Context> contextProvider,
      Provider<Account> accountProvider) {
    return new TrainingStorage_Factory(membersInjector, contextProvider, accountProvider);
  }
}
