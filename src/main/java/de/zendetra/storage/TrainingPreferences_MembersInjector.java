/*
 * Sets the Account field of a built TrainingPreferences, calling the provider once per instance. A
 * null instance is rejected with a NullPointerException.
 */
package de.zendetra.storage;

import dagger.MembersInjector;

import de.zendetra.account.Account;

import javax.inject.Provider;

public final class TrainingPreferences_MembersInjector
    implements MembersInjector<TrainingPreferences> {
  private final Provider<Account> mAccountProvider;

  public TrainingPreferences_MembersInjector(Provider<Account> mAccountProvider) {
    this.mAccountProvider = mAccountProvider;
  }

  @Override
  public void injectMembers(TrainingPreferences instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The chosen Account fixes which preferences file this instance uses.
    instance.mAccount = mAccountProvider.get();
  }

  public static MembersInjector<TrainingPreferences> create(
      Provider<Account> mAccountProvider) {
    return new TrainingPreferences_MembersInjector(mAccountProvider);
  }
}
