/*
 * Fills the injected fields of an existing AccountService. The fields declared in AppService are
 * filled first, through the supertype injector. Then the account, token service, error handler,
 * message handler and current-activity fields are each set from their own provider. Every
 * injectMembers call asks each provider again, so whether the same objects come back depends on
 * those providers.
 */
package de.zendetra.account;

import dagger.MembersInjector;

import de.zendetra.handler.ErrorHandler;
import de.zendetra.handler.MessageHandler;
import de.zendetra.rest.TokenService;
import de.zendetra.util.AppService;
import de.zendetra.util.CurrentActivity;

import javax.inject.Provider;

public final class AccountService_MembersInjector implements MembersInjector<AccountService> {
  /**
   * Handles the members declared in AppService, so that part of the instance is filled by its own
   * injector.
   */
  private final MembersInjector<AppService> supertypeInjector;
  private final Provider<Account> mAccountProvider;
  private final Provider<TokenService> mTokenServiceProvider;
  private final Provider<ErrorHandler> mErrorHandlerProvider;
  private final Provider<MessageHandler> mMessageHandlerProvider;
  private final Provider<CurrentActivity> mCurrentActivityProvider;

  public AccountService_MembersInjector(
      MembersInjector<AppService> supertypeInjector,
      Provider<Account> mAccountProvider,
      Provider<TokenService> mTokenServiceProvider,
      Provider<ErrorHandler> mErrorHandlerProvider,
      Provider<MessageHandler> mMessageHandlerProvider,
      Provider<CurrentActivity> mCurrentActivityProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mAccountProvider = mAccountProvider;
    this.mTokenServiceProvider = mTokenServiceProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mMessageHandlerProvider = mMessageHandlerProvider;
    this.mCurrentActivityProvider = mCurrentActivityProvider;
  }

  @Override
  public void injectMembers(AccountService instance) {
    // A null instance fails fast, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are injected before this class's fields, so the base-class part is set
    // first.
    supertypeInjector.injectMembers(instance);
    // Each field gets its value at injection time by calling get on its provider, in the order
    // written here.
    instance.mAccount = mAccountProvider.get();
    instance.mTokenService = mTokenServiceProvider.get();
    instance.mErrorHandler = mErrorHandlerProvider.get();
    instance.mMessageHandler = mMessageHandlerProvider.get();
    instance.mCurrentActivity = mCurrentActivityProvider.get();
  }

  /**
   * Only stores the six references; nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<AccountService> create(
      MembersInjector<AppService> supertypeInjector,
      Provider<Account> mAccountProvider,
      Provider<TokenService> mTokenServiceProvider,
      Provider<ErrorHandler> mErrorHandlerProvider,
      Provider<MessageHandler> mMessageHandlerProvider,
      Provider<CurrentActivity> mCurrentActivityProvider) {
    return new AccountService_MembersInjector(
        supertypeInjector,
        mAccountProvider,
        mTokenServiceProvider,
        mErrorHandlerProvider,
        mMessageHandlerProvider,
        mCurrentActivityProvider);
  }
}
