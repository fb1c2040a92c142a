/*
 * Supplies bindings for the dependency graph: the application as Context, its Resources, the
 * default EventBus, a TokenService and several REST service implementations. Each REST service is
 * built from a RestClient and, for most, an AccountService, both taken from the graph. Methods
 * marked @Singleton are called at most once per component, while provideResources is unscoped and
 * runs on every request.
 */
package de.zendetra;

import android.content.Context;
import android.content.res.Resources;

import dagger.Provides;

import de.greenrobot.event.EventBus;
import de.zendetra.account.Account;
import de.zendetra.account.AccountService;
import de.zendetra.rest.CategoryService;
import de.zendetra.rest.FavoriteService;
import de.zendetra.rest.NewsletterService;
import de.zendetra.rest.PartnerService;
import de.zendetra.rest.PurchaseService;
import de.zendetra.rest.RestClient;
import de.zendetra.rest.TokenService;
import de.zendetra.rest.TrainingService;
import de.zendetra.rest.impl.CategoryServiceImpl;
import de.zendetra.rest.impl.FavoriteServiceImpl;
import de.zendetra.rest.impl.NewsletterServiceImpl;
import de.zendetra.rest.impl.PartnerServiceImpl;
import de.zendetra.rest.impl.PurchaseServiceImpl;
import de.zendetra.rest.impl.TestLandingPageService;
import de.zendetra.rest.impl.TrainingServiceImpl;

import javax.inject.Singleton;

@dagger.Module()
public class MyGoalModule {

    /**
     * Set in the constructor and returned as the Context binding.
     */
    private final MyGoal application;

    public MyGoalModule(MyGoal application) {
        this.application = application;
    }

    @Provides
    Resources provideResources() {
        // Reads MyGoal's static current instance instead of the application field, so it depends
        // on a MyGoal having been constructed first.
        return MyGoal.getCurrentInstance().getResources();
    }

    @Provides
    @Singleton
    EventBus provideEventBus() {
        // Shares the library's process-wide default bus rather than creating a new one.
        return EventBus.getDefault();
    }

    /**
     * This TrainingService, like NewsletterService and PurchaseService here, is the
     * de.zendetra.rest type, not the same-named service held by MyGoalAppServices.
     */
    @Provides
    @Singleton
    TrainingService provideTrainingService(RestClient restClient, AccountService tokenService) {
        return new TrainingServiceImpl(restClient, tokenService);
    }

    @Provides
    @Singleton
    NewsletterService provideNewsletterService(RestClient restClient, AccountService tokenService) {
        return new NewsletterServiceImpl(restClient, tokenService);
    }

    @Provides
    @Singleton
    CategoryService provideCategoryService(RestClient restClient, AccountService tokenService) {
        return new CategoryServiceImpl(restClient, tokenService);
    }

    @Provides
    @Singleton
    PurchaseService providePurchaseService(RestClient restClient, AccountService tokenService) {
        return new PurchaseServiceImpl(restClient, tokenService);
    }

    @Provides
    @Singleton
    FavoriteService provideFavoriteService(RestClient restClient, AccountService tokenService) {
        return new FavoriteServiceImpl(restClient, tokenService);
    }

    /**
     * Dagger binds by return type, so this method provides PartnerService despite its name; it
     * needs only the RestClient.
     */
    @Provides
    @Singleton
    PartnerService provideDiscountService(RestClient restClient) {
        return new PartnerServiceImpl(restClient);
    }

    @Provides
    @Singleton
    TestLandingPageService provideTestService(RestClient restClient) {
        return new TestLandingPageService(restClient);
    }

    /**
     * Unlike the REST services above, this takes an Account rather than an AccountService.
     */
    @Provides
    @Singleton
    TokenService provideAuthService(RestClient restClient, Account account) {
        return new TokenService(restClient, account);
    }

    /**
     * Exposes the application itself, so Context consumers hold the application object, not an
     * activity.
     */
    @Provides
    @Singleton
    Context provideContext() {
        return application;
    }
}
