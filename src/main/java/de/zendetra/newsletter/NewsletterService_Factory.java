/*
 * Dagger factory that builds a NewsletterService: it takes the CurrentActivity from its provider
 * for the constructor, then hands the new object to the members injector to fill its injected
 * fields.
 */
package de.zendetra.newsletter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import de.zendetra.util.CurrentActivity;

import javax.inject.Provider;

public final class NewsletterService_Factory implements Factory<NewsletterService> {
  private final MembersInjector<NewsletterService> membersInjector;
  private final Provider<CurrentActivity> currentActivityProvider;

  public NewsletterService_Factory(
      MembersInjector<NewsletterService> membersInjector,
      Provider<CurrentActivity> currentActivityProvider) {
    this.membersInjector = membersInjector;
    this.currentActivityProvider = currentActivityProvider;
  }

  @Override
  public NewsletterService get() {
    // Field injection happens after construction, so the constructor cannot use mContext, the REST
    // service, the message handler or the account.
    NewsletterService instance = new NewsletterService(currentActivityProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<NewsletterService> create(
      MembersInjector<NewsletterService> membersInjector,
      Provider<CurrentActivity> currentActivityProvider) {
    return new NewsletterService_Factory(membersInjector, currentActivityProvider);
  }
}
