/*
 * Fills the injected fields of an ActivityHome. injectMembers first hands the same instance to the
 * ActivityBase injector, then sets mAccount from its provider, so base-class fields are in place
 * before the subclass field. The provider's get is called anew on every injection.
 */
package de.zendetra.activity;

import dagger.MembersInjector;

import de.zendetra.account.Account;

import javax.inject.Provider;

public final class ActivityHome_MembersInjector implements MembersInjector<ActivityHome> {
  private final MembersInjector<ActivityBase> supertypeInjector;
  private final Provider<Account> mAccountProvider;

  public ActivityHome_MembersInjector(
      MembersInjector<ActivityBase> supertypeInjector,
      Provider<Account> mAccountProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mAccountProvider = mAccountProvider;
  }

  @Override
  public void injectMembers(ActivityHome instance) {
    // A null target fails at once, before either injector touches it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mAccount = mAccountProvider.get();
  }

  public static MembersInjector<ActivityHome> create(
      MembersInjector<ActivityBase> supertypeInjector,
      Provider<Account> mAccountProvider) {
    return new ActivityHome_MembersInjector(supertypeInjector, mAccountProvider);
  }
}
