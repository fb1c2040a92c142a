/*
 * Fills the injected fields of a PurchaseService. The injector for its superclass, AppService,
 * runs first; then the class's own six fields each get one get() from their own provider. create
 * is a static factory that passes its seven arguments to the constructor unchanged. Because every
 * field is assigned from a provider on every call, injecting the same instance twice replaces the
 * earlier values.
 */
package de.zendetra.billing;

import android.content.Context;

import dagger.MembersInjector;

import de.zendetra.account.Account;
import de.zendetra.handler.ErrorHandler;
import de.zendetra.handler.MessageHandler;
import de.zendetra.util.AppService;
import de.zendetra.util.CurrentActivity;

import javax.inject.Provider;

public final class PurchaseService_MembersInjector implements MembersInjector<PurchaseService> {
  /**
   * Typed to AppService, so it fills the fields that the superclass declares, not those of
   * PurchaseService.
   */
  private final MembersInjector<AppService> supertypeInjector;
  private final Provider<Account> mAccountProvider;
  /**
   * Supplies the REST purchase service from de.zendetra.rest, a different type from the billing
   * PurchaseService being injected; that is why the name is fully qualified.
   */
  private final Provider<de.zendetra.rest.PurchaseService> mPurchaseServiceProvider;
  private final Provider<ErrorHandler> mErrorHandlerProvider;
  private final Provider<MessageHandler> mMessageHandlerProvider;
  private final Provider<Context> mContextProvider;
  private final Provider<CurrentActivity> mCurrentActivityProvider;

  public PurchaseService_MembersInjector(
      MembersInjector<AppService> supertypeInjector,
      Provider<Account> mAccountProvider,
      Provider<de.zendetra.rest.PurchaseService> mPurchaseServiceProvider,
      Provider<ErrorHandler> mErrorHandlerProvider,
      Provider<MessageHandler> mMessageHandlerProvider,
      Provider<Context> mContextProvider,
      Provider<CurrentActivity> mCurrentActivityProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mAccountProvider = mAccountProvider;
    this.mPurchaseServiceProvider = mPurchaseServiceProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mMessageHandlerProvider = mMessageHandlerProvider;
    this.mContextProvider = mContextProvider;
    this.mCurrentActivityProvider = mCurrentActivityProvider;
  }

  @Override
  public void injectMembers(PurchaseService instance) {
    // A null instance fails at once, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled before PurchaseService's own.
    supertypeInjector.injectMembers(instance);
    instance.mAccount = mAccountProvider.get();
    instance.mPurchaseService = mPurchaseServiceProvider.get();
    instance.mErrorHandler = mErrorHandlerProvider.get();
    instance.mMessageHandler = mMessageHandlerProvider.get();
    instance.mContext = mContextProvider.get();
    instance.mCurrentActivity = mCurrentActivityProvider.get();
  }

  public static MembersInjector<PurchaseService> create(
      MembersInjector<AppService> supertypeInjector,
      Provider<Account> mAccountProvider,
      Provider<de.zendetra.rest.PurchaseService> mPurchaseServiceProvider,
      Provider<ErrorHandler> mErrorHandlerProvider,
      Provider<MessageHandler> mMessageHandlerProvider,
      Provider<Context> mContextProvider,
      Provider<CurrentActivity> mCurrentActivityProvider) {
    return new PurchaseService_MembersInjector(supertypeInjector, mAccountProvider,
        mPurchaseServiceProvider, mErrorHandlerProvider, mMessageHandlerProvider, mContextProvider,
        mCurrentActivityProvider);
  }
}
