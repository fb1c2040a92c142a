/*
 * Builds a new FavoritesStorage on each get() call, passing it a Context and an Account taken
 * fresh from their providers. It has no members injector, so everything the instance needs comes
 * through that constructor.
 */
package de.zendetra.storage;

import android.content.Context;

import dagger.internal.Factory;

import de.zendetra.account.Account;

import javax.inject.Provider;

public final class FavoritesStorage_Factory implements Factory<FavoritesStorage> {
  private final Provider<Context> contextProvider;
  private final Provider<Account> accountProvider;

  public FavoritesStorage_Factory(
      Provider<Context> contextProvider,
      Provider<Account> accountProvider) {
    this.contextProvider = contextProvider;
    this.accountProvider = accountProvider;
  }

  @Override
  public FavoritesStorage get() {
    return new FavoritesStorage(contextProvider.get(), accountProvider.get());
  }

  /**
   * Static shortcut that does the same as calling the constructor.
   */
  public static Factory<FavoritesStorage> create(
      Provider<Context> contextProvider,
      Provider<Account> accountProvider) {
    return new FavoritesStorage_Factory(contextProvider, accountProvider);
  }
}
