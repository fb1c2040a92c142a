/*
 * Creates an AccountService with its no-argument constructor, then fills its injected fields
 * through the members injector before returning it.
 */
package de.zendetra.account;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class AccountService_Factory implements Factory<AccountService> {
  private final MembersInjector<AccountService> membersInjector;

  public AccountService_Factory(MembersInjector<AccountService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public AccountService get() {
    AccountService instance = new AccountService();
    // Injection must follow construction; until this call, the handler, account and token-service
    // fields are still null.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AccountService> create(MembersInjector<AccountService> membersInjector) {
    return new AccountService_Factory(membersInjector);
  }
}
