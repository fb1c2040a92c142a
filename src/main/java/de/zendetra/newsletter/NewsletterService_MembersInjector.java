/*
 * Fills NewsletterService's injected fields from providers. injectMembers rejects null, runs the
 * injector for AppService first so inherited fields are set, then assigns the REST service,
 * account, context and message handler. Each call asks every provider again, so whether instances
 * are shared depends on how those providers are scoped. create is a static shortcut for the
 * constructor.
 */
package de.zendetra.newsletter;

import android.content.Context;

import dagger.MembersInjector;

import de.zendetra.account.Account;
import de.zendetra.handler.MessageHandler;
import de.zendetra.util.AppService;

import javax.inject.Provider;

public final class NewsletterService_MembersInjector implements MembersInjector<NewsletterService> {
  private final MembersInjector<AppService> supertypeInjector;
  private final Provider<de.zendetra.rest.NewsletterService> mNewsletterRestServiceProvider;
  private final Provider<Account> mAccountProvider;
  private final Provider<Context> mContextProvider;
  private final Provider<MessageHandler> mMessageHandlerProvider;

  public NewsletterService_MembersInjector(
      MembersInjector<AppService> supertypeInjector,
      Provider<de.zendetra.rest.NewsletterService> mNewsletterRestServiceProvider,
      Provider<Account> mAccountProvider,
      Provider<Context> mContextProvider,
      Provider<MessageHandler> mMessageHandlerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mNewsletterRestServiceProvider = mNewsletterRestServiceProvider;
    this.mAccountProvider = mAccountProvider;
    this.mContextProvider = mContextProvider;
    this.mMessageHandlerProvider = mMessageHandlerProvider;
  }

  @Override
  public void injectMembers(NewsletterService instance) {
    // A null target fails fast with a NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype first, so AppService's own fields are ready before the subclass fields are set.
    supertypeInjector.injectMembers(instance);
    // The REST service type shares the simple name NewsletterService with the class being
    // injected, so it stays fully qualified here.
    instance.mNewsletterRestService = mNewsletterRestServiceProvider.get();
    instance.mAccount = mAccountProvider.get();
    instance.mContext = mContextProvider.get();
    instance.mMessageHandler = mMessageHandlerProvider.get();
  }

  public static MembersInjector<NewsletterService> create(
      MembersInjector<AppService> supertypeInjector,
      Provider<de.zendetra.rest.NewsletterService> mNewsletterRestServiceProvider,
      Provider<Account> mAccountProvider,
      Provider<Context> mContextProvider,
      Provider<MessageHandler> mMessageHandlerProvider) {
    return new NewsletterService_MembersInjector(
        supertypeInjector,
        mNewsletterRestServiceProvider,
        mAccountProvider,
        mContextProvider,
        mMessageHandlerProvider);
  }
}
