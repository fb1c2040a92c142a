/*
 * Singleton holder of the app's feature services, whose fields Dagger fills through
 * MyGoalAppServices_MembersInjector before MyGoal calls init.
 */
package de.zendetra;

import de.zendetra.account.AccountService;
import de.zendetra.ads.AdsService;
import de.zendetra.billing.PurchaseService;
import de.zendetra.newsletter.NewsletterService;
import de.zendetra.notifications.NotificationService;
import de.zendetra.trainings.TrainingService;
import de.zendetra.update.UpdateService;
import de.zendetra.util.AppServicesManager;
import de.zendetra.welcome.WelcomeService;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MyGoalAppServices extends AppServicesManager {

    /**
     * Fields are package-private, not private, so the members injector in this package can assign
     * them directly.
     */
    @Inject
    AccountService mAccountService;

    @Inject
    PurchaseService mPurchaseService;

    @Inject
    TrainingService mTrainingService;

    @Inject
    NewsletterService mNewsletterService;

    @Inject
    WelcomeService welcomeService;

    @Inject
    UpdateService mUpdateService;

    @Inject
    NotificationService mNotificationService;

    @Inject
    AdsService adsService;

    @Inject
    public MyGoalAppServices() {

    }
}
