/*
 * Fills the injectable fields of a MyGoalAppServices: first the fields it inherits from
 * AppServicesManager, through a separate injector, then each of its own eight service fields from
 * its own provider. The create method and the constructor only store the nine collaborators, and
 * injectMembers does all the work, so it can run on any number of instances.
 * MyGoalAppServices_Factory calls it right after constructing an object.
 */
package de.zendetra;

import dagger.MembersInjector;

import de.zendetra.account.AccountService;
import de.zendetra.ads.AdsService;
import de.zendetra.billing.PurchaseService;
import de.zendetra.newsletter.NewsletterService;
import de.zendetra.notifications.NotificationService;
import de.zendetra.trainings.TrainingService;
import de.zendetra.update.UpdateService;
import de.zendetra.util.AppServicesManager;
import de.zendetra.welcome.WelcomeService;

import javax.inject.Provider;

public final class MyGoalAppServices_MembersInjector implements MembersInjector<MyGoalAppServices> {
  /**
   * Handles fields declared in AppServicesManager, which this class does not assign itself.
   */
  private final MembersInjector<AppServicesManager> supertypeInjector;
  /**
   * There is one provider per injected field, and their types must match the fields in
   * MyGoalAppServices exactly.
   */
  private final Provider<AccountService> mAccountServiceProvider;
  private final Provider<PurchaseService> mPurchaseServiceProvider;
  private final Provider<TrainingService> mTrainingServiceProvider;
  private final Provider<NewsletterService> mNewsletterServiceProvider;
  private final Provider<WelcomeService> welcomeServiceProvider;
  private final Provider<UpdateService> mUpdateServiceProvider;
  private final Provider<NotificationService> mNotificationServiceProvider;
  private final Provider<AdsService> adsServiceProvider;

  /**
   * Stores references only; no provider is invoked until injectMembers runs.
   */
  public MyGoalAppServices_MembersInjector(
      MembersInjector<AppServicesManager> supertypeInjector,
      Provider<AccountService> mAccountServiceProvider,
      Provider<PurchaseService> mPurchaseServiceProvider,
      Provider<TrainingService> mTrainingServiceProvider,
      Provider<NewsletterService> mNewsletterServiceProvider,
      Provider<WelcomeService> welcomeServiceProvider,
      Provider<UpdateService> mUpdateServiceProvider,
      Provider<NotificationService> mNotificationServiceProvider,
      Provider<AdsService> adsServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mPurchaseServiceProvider = mPurchaseServiceProvider;
    this.mTrainingServiceProvider = mTrainingServiceProvider;
    this.mNewsletterServiceProvider = mNewsletterServiceProvider;
    this.welcomeServiceProvider = welcomeServiceProvider;
    this.mUpdateServiceProvider = mUpdateServiceProvider;
    this.mNotificationServiceProvider = mNotificationServiceProvider;
    this.adsServiceProvider = adsServiceProvider;
  }

  @Override
  public void injectMembers(MyGoalAppServices instance) {
    // Rejects a null target up front, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are set first, so the superclass part of the object is complete before the
    // subclass fields are assigned.
    supertypeInjector.injectMembers(instance);
    // Each provider's get is called once per injection, in field order; whether two instances
    // share a service depends on the provider, not on this code.
    instance.mAccountService = mAccountServiceProvider.get();
    instance.mPurchaseService = mPurchaseServiceProvider.get();
    instance.mTrainingService = mTrainingServiceProvider.get();
    instance.mNewsletterService = mNewsletterServiceProvider.get();
    instance.welcomeService = welcomeServiceProvider.get();
    instance.mUpdateService = mUpdateServiceProvider.get();
    instance.mNotificationService = mNotificationServiceProvider.get();
    instance.adsService = adsServiceProvider.get();
  }

  /**
   * Static entry point that takes the same arguments as the constructor, in the same order.
   */
  public static MembersInjector<MyGoalAppServices> create(
      MembersInjector<AppServicesManager> supertypeInjector,
      Provider<AccountService> mAccountServiceProvider,
      Provider<PurchaseService> mPurchaseServiceProvider,
      Provider<TrainingService> mTrainingServiceProvider,
      Provider<NewsletterService> mNewsletterServiceProvider,
      Provider<WelcomeService> welcomeServiceProvider,
      Provider<UpdateService> mUpdateServiceProvider,
      Provider<NotificationService> mNotificationServiceProvider,
      Provider<AdsService> adsServiceProvider) {
    return new MyGoalAppServices_MembersInjector(
        supertypeInjector,
        mAccountServiceProvider,
        mPurchaseServiceProvider,
        mTrainingServiceProvider,
        mNewsletterServiceProvider,
        welcomeServiceProvider,
        mUpdateServiceProvider,
        mNotificationServiceProvider,
        adsServiceProvider);
  }
}
