/*
 * A stateless enum whose single constant builds a new Account on every get call.
 */
package de.zendetra.account;

import dagger.internal.Factory;

public enum Account_Factory implements Factory<Account> {
  INSTANCE;

  @Override
  public Account get() {
    return new Account();
  }

  public static Factory<Account> create() {
    return INSTANCE;
  }
}
