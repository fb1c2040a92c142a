/*
 * Builds the application's object graph from one MyGoalModule and hands out its dependencies
 * through a set of inject methods. The Builder checks that the module is present, and the
 * constructor then wires every Provider and MembersInjector once, in dependency order, across two
 * initialization methods. Nearly every service, storage and handler is wrapped in ScopedProvider,
 * so the first get() creates the instance and every later consumer in this component shares it.
 * Each inject overload passes its argument to a prepared MembersInjector, which fills that
 * object's injected fields. Subclass injectors chain to their base-class injector, either through
 * delegatingTo or as the first create argument, so inherited fields are filled as well.
 */
package de.zendetra;

import android.content.Context;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import de.greenrobot.event.EventBus;
import de.zendetra.account.Account;
import de.zendetra.account.AccountService;
import de.zendetra.account.AccountService_Factory;
import de.zendetra.account.AccountService_MembersInjector;
import de.zendetra.account.Account_Factory;
import de.zendetra.activity.ActivityBase;
import de.zendetra.activity.ActivityBase_MembersInjector;
import de.zendetra.activity.ActivityHome;
import de.zendetra.activity.ActivityHome_MembersInjector;
import de.zendetra.activity.ActivitySplash;
import de.zendetra.adapter.AdapterBase;
import de.zendetra.adapter.AdapterBase_MembersInjector;
import de.zendetra.adapter.AdapterCategories;
import de.zendetra.adapter.AdapterCategory;
import de.zendetra.adapter.AdapterMyTrainings;
import de.zendetra.adapter.AdapterTraining;
import de.zendetra.ads.AdsService;
import de.zendetra.ads.AdsService_Factory;
import de.zendetra.billing.PurchaseService_Factory;
import de.zendetra.billing.PurchaseService_MembersInjector;
import de.zendetra.command.DownloadCommand;
import de.zendetra.command.OpenCategoryCommand;
import de.zendetra.command.OpenTrainingCommand;
import de.zendetra.command.OpenTrainingCommand_MembersInjector;
import de.zendetra.command.ShareCommand;
import de.zendetra.command.TrainingOverviewCommand;
import de.zendetra.command.TrainingOverviewCommand_MembersInjector;
import de.zendetra.command.UiCommand;
import de.zendetra.command.UiCommand_MembersInjector;
import de.zendetra.download2.DownloadManager;
import de.zendetra.download2.DownloadManager_Factory;
import de.zendetra.download2.DownloadManager_MembersInjector;
import de.zendetra.fragment.FragmentBase;
import de.zendetra.fragment.FragmentBase_MembersInjector;
import de.zendetra.fragment.FragmentCategories;
import de.zendetra.fragment.FragmentCategories_MembersInjector;
import de.zendetra.fragment.FragmentCategory;
import de.zendetra.fragment.FragmentCategory_MembersInjector;
import de.zendetra.fragment.FragmentHome;
import de.zendetra.fragment.FragmentInfo;
import de.zendetra.fragment.FragmentLoaderBase;
import de.zendetra.fragment.FragmentMyTrainings;
import de.zendetra.fragment.FragmentTraining;
import de.zendetra.fragment.FragmentTrainingOverview;
import de.zendetra.fragment.FragmentTrainingOverview_MembersInjector;
import de.zendetra.fragment.FragmentViewPager;
import de.zendetra.handler.ErrorHandler;
import de.zendetra.handler.ErrorHandler_Factory;
import de.zendetra.handler.ErrorHandler_MembersInjector;
import de.zendetra.handler.GtcHandler;
import de.zendetra.handler.GtcHandler_Factory;
import de.zendetra.handler.GtcHandler_MembersInjector;
import de.zendetra.handler.MessageHandler;
import de.zendetra.handler.MessageHandler_Factory;
import de.zendetra.handler.MessageHandler_MembersInjector;
import de.zendetra.handler.Task;
import de.zendetra.handler.Task_MembersInjector;
import de.zendetra.handler.UiTaskHandler;
import de.zendetra.handler.UiTaskHandler_Factory;
import de.zendetra.loader.CategoryLoader;
import de.zendetra.loader.CategoryLoader_MembersInjector;
import de.zendetra.loader.FragmentLoaderBase_MembersInjector;
import de.zendetra.loader.HomeScreenLoader;
import de.zendetra.loader.HomeScreenLoader_MembersInjector;
import de.zendetra.loader.MyTrainingsLoader;
import de.zendetra.loader.MyTrainingsLoader_MembersInjector;
import de.zendetra.loader.ShopCategoriesLoader;
import de.zendetra.loader.ShopCategoriesLoader_MembersInjector;
import de.zendetra.loader.TrainingLoader;
import de.zendetra.loader.TrainingLoader_MembersInjector;
import de.zendetra.newsletter.NewsletterService;
import de.zendetra.newsletter.NewsletterService_Factory;
import de.zendetra.newsletter.NewsletterService_MembersInjector;
import de.zendetra.notifications.NotificationService;
import de.zendetra.notifications.NotificationService_Factory;
import de.zendetra.reporting.ClientInfoProvider;
import de.zendetra.reporting.ClientInfoProvider_Factory;
import de.zendetra.reporting.ClientInfoProvider_MembersInjector;
import de.zendetra.reporting.UsageTracker;
import de.zendetra.reporting.UsageTracker_Factory;
import de.zendetra.reporting.UsageTracker_MembersInjector;
import de.zendetra.rest.CategoryService;
import de.zendetra.rest.FavoriteService;
import de.zendetra.rest.PurchaseService;
import de.zendetra.rest.RestClient;
import de.zendetra.rest.RestClient_Factory;
import de.zendetra.rest.RestClient_MembersInjector;
import de.zendetra.rest.TokenService;
import de.zendetra.rest.TrainingService;
import de.zendetra.rest.dto.Categories;
import de.zendetra.rest.dto.Category;
import de.zendetra.rest.dto.Exercise;
import de.zendetra.rest.dto.Training;
import de.zendetra.rest.dto.Trainings;
import de.zendetra.rest.impl.TestLandingPageService;
import de.zendetra.storage.BlobStorage;
import de.zendetra.storage.BlobStorage_Factory;
import de.zendetra.storage.CategoriesStorage;
import de.zendetra.storage.CategoriesStorage_Factory;
import de.zendetra.storage.CategoriesStorage_MembersInjector;
import de.zendetra.storage.CategoryStorage;
import de.zendetra.storage.CategoryStorage_Factory;
import de.zendetra.storage.CategoryStorage_MembersInjector;
import de.zendetra.storage.FavoritesStorage;
import de.zendetra.storage.FavoritesStorage_Factory;
import de.zendetra.storage.MyTrainingsStorage;
import de.zendetra.storage.MyTrainingsStorage_Factory;
import de.zendetra.storage.MyTrainingsStorage_MembersInjector;
import de.zendetra.storage.TrainingPreferences;
import de.zendetra.storage.TrainingPreferences_Factory;
import de.zendetra.storage.TrainingPreferences_MembersInjector;
import de.zendetra.storage.TrainingStorage;
import de.zendetra.storage.TrainingStorage_Factory;
import de.zendetra.storage.TrainingStorage_MembersInjector;
import de.zendetra.trainings.TrainingService_Factory;
import de.zendetra.trainings.TrainingService_MembersInjector;
import de.zendetra.update.UpdateService;
import de.zendetra.update.UpdateService_Factory;
import de.zendetra.update.UpdateService_MembersInjector;
import de.zendetra.util.AppService;
import de.zendetra.util.AppService_MembersInjector;
import de.zendetra.util.AppServicesManager;
import de.zendetra.util.AppServicesManager_MembersInjector;
import de.zendetra.util.AsyncExecutor;
import de.zendetra.util.AsyncExecutor_Factory;
import de.zendetra.util.CurrentActivity;
import de.zendetra.util.CurrentActivity_Factory;
import de.zendetra.util.FileCacheImageLoader;
import de.zendetra.util.FileCacheImageLoader_Factory;
import de.zendetra.util.FileCacheImageLoader_MembersInjector;
import de.zendetra.util.Tracker;
import de.zendetra.util.Tracker_Factory;
import de.zendetra.util.Tracker_MembersInjector;
import de.zendetra.welcome.WelcomeService;
import de.zendetra.welcome.WelcomeService_Factory;
import de.zendetra.welcome.WelcomeService_MembersInjector;

import javax.inject.Provider;

/**
 * Implements MyGoalComponent by keeping one field per dependency recipe. Every field is assigned
 * exactly once during construction and only read afterwards, so the graph is fixed once build()
 * returns.
 */
public final class DaggerMyGoalComponent implements MyGoalComponent {
  /**
   * Provider fields produce instances, and MembersInjector fields fill the fields of objects
   * created elsewhere. Wrapping a Provider in ScopedProvider makes it cache the first instance it
   * returns, which is how sharing works here.
   */
  private Provider<Context> provideContextProvider;
  private Provider<EventBus> provideEventBusProvider;
  private Provider<UiTaskHandler> uiTaskHandlerProvider;
  private Provider<CurrentActivity> currentActivityProvider;
  private MembersInjector<GtcHandler> gtcHandlerMembersInjector;
  private Provider<GtcHandler> gtcHandlerProvider;
  private MembersInjector<MessageHandler> messageHandlerMembersInjector;
  private Provider<MessageHandler> messageHandlerProvider;
  private MembersInjector<ErrorHandler> errorHandlerMembersInjector;
  private Provider<ErrorHandler> errorHandlerProvider;
  private Provider<BlobStorage> blobStorageProvider;
  private MembersInjector<MyTrainingsStorage> myTrainingsStorageMembersInjector;
  private Provider<Account> accountProvider;
  private Provider<MyTrainingsStorage> myTrainingsStorageProvider;
  private MembersInjector<ClientInfoProvider> clientInfoProviderMembersInjector;
  private Provider<ClientInfoProvider> clientInfoProvider;
  private MembersInjector<RestClient> restClientMembersInjector;
  private Provider<RestClient> restClientProvider;
  private MembersInjector<UsageTracker> usageTrackerMembersInjector;
  private Provider<UsageTracker> usageTrackerProvider;
  private MembersInjector<Tracker> trackerMembersInjector;
  private Provider<Tracker> trackerProvider;
  private MembersInjector<AppServicesManager> appServicesManagerMembersInjector;
  private MembersInjector<AppService> appServiceMembersInjector;
  /**
   * Holds the module-built TokenService. AccountService uses it, and it is built from the
   * RestClient and Account rather than from AccountService, which lets it be created before
   * AccountService.
   */
  private Provider<TokenService> provideAuthServiceProvider;
  private MembersInjector<AccountService> accountServiceMembersInjector;
  private Provider<AccountService> accountServiceProvider;
  /**
   * Holds the rest-layer PurchaseService from the module, which is a different type from
   * de.zendetra.billing.PurchaseService in the next two fields. The billing service receives this
   * provider as one of its fields.
   */
  private Provider<PurchaseService> providePurchaseServiceProvider;
  private MembersInjector<de.zendetra.billing.PurchaseService> purchaseServiceMembersInjector;
  private Provider<de.zendetra.billing.PurchaseService> purchaseServiceProvider;
  private Provider<TrainingService> provideTrainingServiceProvider;
  private MembersInjector<CategoriesStorage> categoriesStorageMembersInjector;
  private Provider<CategoriesStorage> categoriesStorageProvider;
  private MembersInjector<DownloadManager> downloadManagerMembersInjector;
  private Provider<DownloadManager> downloadManagerProvider;
  private MembersInjector<TrainingStorage> trainingStorageMembersInjector;
  private Provider<TrainingStorage> trainingStorageProvider;
  private Provider<CategoryService> provideCategoryServiceProvider;
  private Provider<FavoriteService> provideFavoriteServiceProvider;
  private Provider<FavoritesStorage> favoritesStorageProvider;
  private MembersInjector<CategoryStorage> categoryStorageMembersInjector;
  private Provider<CategoryStorage> categoryStorageProvider;
  private MembersInjector<TrainingPreferences> trainingPreferencesMembersInjector;
  private Provider<TrainingPreferences> trainingPreferencesProvider;
  private Provider<AsyncExecutor> asyncExecutorProvider;
  private MembersInjector<de.zendetra.trainings.TrainingService> trainingServiceMembersInjector;
  private Provider<de.zendetra.trainings.TrainingService> trainingServiceProvider;
  /**
   * Holds the rest-layer NewsletterService from the module, which is a different type from
   * de.zendetra.newsletter.NewsletterService two fields below, which consumes it.
   */
  private Provider<de.zendetra.rest.NewsletterService> provideNewsletterServiceProvider;
  private MembersInjector<NewsletterService> newsletterServiceMembersInjector;
  private Provider<NewsletterService> newsletterServiceProvider;
  private MembersInjector<WelcomeService> welcomeServiceMembersInjector;
  private Provider<WelcomeService> welcomeServiceProvider;
  private MembersInjector<UpdateService> updateServiceMembersInjector;
  private Provider<UpdateService> updateServiceProvider;
  private MembersInjector<NotificationService> notificationServiceMembersInjector;
  private Provider<NotificationService> notificationServiceProvider;
  private MembersInjector<AdsService> adsServiceMembersInjector;
  private Provider<AdsService> adsServiceProvider;
  private MembersInjector<MyGoalAppServices> myGoalAppServicesMembersInjector;
  private MembersInjector<ActivityBase> activityBaseMembersInjector;
  private MembersInjector<ActivityHome> activityHomeMembersInjector;
  private MembersInjector<ActivitySplash> activitySplashMembersInjector;
  /**
   * Unlike most providers here, this one is not wrapped in ScopedProvider, so each get() asks the
   * module again for Resources.
   */
  private Provider<Resources> provideResourcesProvider;
  private MembersInjector<FragmentBase> fragmentBaseMembersInjector;
  /**
   * These FragmentLoaderBase injectors belong to the fragment package. The loader-package
   * FragmentLoaderBase injectors further down use a different class with the same simple name and
   * different dependencies.
   */
  private MembersInjector<FragmentLoaderBase<Categories>> fragmentLoaderBaseCategoriesMembersInjector;
  private MembersInjector<FragmentCategories> fragmentCategoriesMembersInjector;
  private MembersInjector<FragmentInfo> fragmentInfoMembersInjector;
  private MembersInjector<FragmentLoaderBase<Category>> fragmentLoaderBaseCategoryMembersInjector;
  private MembersInjector<FragmentCategory> fragmentCategoryMembersInjector;
  private MembersInjector<FragmentViewPager> fragmentViewPagerMembersInjector;
  private MembersInjector<FragmentHome> fragmentHomeMembersInjector;
  private MembersInjector<FragmentLoaderBase<Training>> fragmentLoaderBaseTrainingMembersInjector;
  private MembersInjector<FragmentTraining> fragmentTrainingMembersInjector;
  private MembersInjector<FragmentLoaderBase<Trainings>> fragmentLoaderBaseTrainingsMembersInjector;
  private MembersInjector<FragmentMyTrainings> fragmentMyTrainingsMembersInjector;
  private MembersInjector<FileCacheImageLoader> fileCacheImageLoaderMembersInjector;
  private Provider<FileCacheImageLoader> fileCacheImageLoaderProvider;
  private MembersInjector<FragmentTrainingOverview> fragmentTrainingOverviewMembersInjector;
  private MembersInjector<UiCommand> uiCommandMembersInjector;
  private MembersInjector<OpenCategoryCommand> openCategoryCommandMembersInjector;
  private MembersInjector<OpenTrainingCommand> openTrainingCommandMembersInjector;
  private MembersInjector<DownloadCommand> downloadCommandMembersInjector;
  private MembersInjector<TrainingOverviewCommand> trainingOverviewCommandMembersInjector;
  private MembersInjector<ShareCommand> shareCommandMembersInjector;
  /**
   * Holds one loader-package FragmentLoaderBase injector for each type argument. The four
   * injectors are built with identical arguments but are kept separate because each
   * MembersInjector is typed to its own parameterization.
   */
  private MembersInjector<de.zendetra.loader.FragmentLoaderBase<Categories>> loaderFragmentLoaderBaseCategoriesMembersInjector;
  private MembersInjector<ShopCategoriesLoader> shopCategoriesLoaderMembersInjector;
  private MembersInjector<de.zendetra.loader.FragmentLoaderBase<Category>> loaderFragmentLoaderBaseCategoryMembersInjector;
  private MembersInjector<CategoryLoader> categoryLoaderMembersInjector;
  private MembersInjector<de.zendetra.loader.FragmentLoaderBase<Training>> loaderFragmentLoaderBaseTrainingMembersInjector;
  private MembersInjector<TrainingLoader> trainingLoaderMembersInjector;
  private MembersInjector<de.zendetra.loader.FragmentLoaderBase<Trainings>> loaderFragmentLoaderBaseTrainingsMembersInjector;
  private MembersInjector<MyTrainingsLoader> myTrainingsLoaderMembersInjector;
  private Provider<TestLandingPageService> provideTestServiceProvider;
  private MembersInjector<HomeScreenLoader> homeScreenLoaderMembersInjector;
  /**
   * Holds three AdapterBase injectors, one for each item and view-holder pair. They are built the
   * same way and differ only in their generic types.
   */
  private MembersInjector<AdapterBase<Training, AdapterCategory.ViewHolder>> adapterBaseTrainingMembersInjector;
  private MembersInjector<AdapterCategory> adapterCategoryMembersInjector;
  private MembersInjector<AdapterBase<Category, AdapterCategories.ViewHolder>> adapterBaseCategoryMembersInjector;
  private MembersInjector<AdapterCategories> adapterCategoriesMembersInjector;
  private MembersInjector<AdapterMyTrainings> adapterMyTrainingsMembersInjector;
  private MembersInjector<AdapterBase<Exercise, AdapterTraining.ViewHolder>> adapterBaseExerciseMembersInjector;
  private MembersInjector<AdapterTraining> adapterTrainingMembersInjector;
  private MembersInjector<Task> taskMembersInjector;

  /**
   * Construction is split across two methods, and initialize must run first. initialize1 reads
   * providers such as restClientProvider, uiTaskHandlerProvider and trainingServiceProvider, and
   * these would still be null if the order were reversed.
   */
  private DaggerMyGoalComponent(Builder builder) {
    initialize(builder);
    initialize1(builder);
  }

  /**
   * Starts configuration. The only way to get a component is builder().myGoalModule(...).build(),
   * because the constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of statements matters here. Each create call captures the Provider references it
   * receives at that moment, so a field passed before it has been assigned would be captured as
   * null and fail later on get(). Every dependency is therefore assigned above its first use.
   */
  private void initialize(final Builder builder) {

    // The module supplies the EventBus, and scoping makes the same bus reach every handler,
    // activity, fragment, adapter and service that receives it.
    this.provideEventBusProvider =
        ScopedProvider.create(MyGoalModule_ProvideEventBusFactory.create(builder.myGoalModule));

    // A single shared UiTaskHandler is passed to handlers, activities, commands, loaders and the
    // image loader.
    this.uiTaskHandlerProvider =
        ScopedProvider.create(UiTaskHandler_Factory.create());

    // A single CurrentActivity instance is shared so that handlers and services read the same
    // tracked activity.
    this.currentActivityProvider =
        ScopedProvider.create(CurrentActivity_Factory.create());

    // GtcHandler receives UiTaskHandler and CurrentActivity as fields. Its factory on the next
    // statement also receives the EventBus as a constructor argument.
    this.gtcHandlerMembersInjector =
        GtcHandler_MembersInjector.create(uiTaskHandlerProvider, currentActivityProvider);

    this.gtcHandlerProvider =
        ScopedProvider.create(
            GtcHandler_Factory.create(gtcHandlerMembersInjector, provideEventBusProvider));

    // The Context provider is assigned only here, after GtcHandler. This works because nothing
    // above it consumes the Context provider.
    this.provideContextProvider =
        ScopedProvider.create(MyGoalModule_ProvideContextFactory.create(builder.myGoalModule));

    // MessageHandler is the first consumer of the Context provider, so it has to follow the
    // previous statement.
    this.messageHandlerMembersInjector =
        MessageHandler_MembersInjector.create(
            uiTaskHandlerProvider, provideContextProvider, currentActivityProvider);

    this.messageHandlerProvider =
        ScopedProvider.create(MessageHandler_Factory.create(messageHandlerMembersInjector));

    // ErrorHandler receives MessageHandler as a field, so it must come after
    // messageHandlerProvider. Many later services depend on this error handler.
    this.errorHandlerMembersInjector = ErrorHandler_MembersInjector.create(messageHandlerProvider);

    this.errorHandlerProvider =
        ScopedProvider.create(
            ErrorHandler_Factory.create(errorHandlerMembersInjector, provideEventBusProvider));

    // BlobStorage is built from the Context, and the MyTrainings, Categories, Category and
    // Training storages and the image loader all share it.
    this.blobStorageProvider =
        ScopedProvider.create(BlobStorage_Factory.create(provideContextProvider));

    this.myTrainingsStorageMembersInjector =
        MyTrainingsStorage_MembersInjector.create(blobStorageProvider);

    // A single shared Account is passed to the storages, the module services, several app services
    // and ActivityHome, so they all observe the same account state.
    this.accountProvider = ScopedProvider.create(Account_Factory.create());

    // MyTrainingsStorage gets BlobStorage through field injection and gets Context and Account
    // through its factory as constructor arguments.
    this.myTrainingsStorageProvider =
        ScopedProvider.create(
            MyTrainingsStorage_Factory.create(
                myTrainingsStorageMembersInjector, provideContextProvider, accountProvider));

    // ClientInfoProvider reads MyTrainingsStorage, so it must come after
    // myTrainingsStorageProvider.
    this.clientInfoProviderMembersInjector =
        ClientInfoProvider_MembersInjector.create(provideContextProvider, myTrainingsStorageProvider);

    this.clientInfoProvider =
        ScopedProvider.create(ClientInfoProvider_Factory.create(clientInfoProviderMembersInjector));

    // RestClient receives only ErrorHandler. The module-built REST services below all take this
    // single shared client.
    this.restClientMembersInjector = RestClient_MembersInjector.create(errorHandlerProvider);

    this.restClientProvider =
        ScopedProvider.create(RestClient_Factory.create(restClientMembersInjector));

    // UsageTracker combines the error handler, client info and REST client. The same injector also
    // serves inject(UsageTracker) further down.
    this.usageTrackerMembersInjector =
        UsageTracker_MembersInjector.create(
            errorHandlerProvider, clientInfoProvider, restClientProvider);

    this.usageTrackerProvider =
        ScopedProvider.create(UsageTracker_Factory.create(usageTrackerMembersInjector));

    // Tracker wraps UsageTracker, and the resulting trackerProvider feeds AppServicesManager.
    this.trackerMembersInjector = Tracker_MembersInjector.create(usageTrackerProvider);

    this.trackerProvider = ScopedProvider.create(Tracker_Factory.create(trackerMembersInjector));

    // There is no provider for AppServicesManager. This injector only serves as the base-class
    // injector passed into MyGoalAppServices_MembersInjector, which supplies EventBus, GtcHandler
    // and Tracker.
    this.appServicesManagerMembersInjector =
        AppServicesManager_MembersInjector.create(
            provideEventBusProvider, gtcHandlerProvider, trackerProvider);

    // Base injector for AppService, which supplies only the EventBus. Each of the eight app
    // services below chains to it, either as the first create argument or through delegatingTo.
    this.appServiceMembersInjector = AppService_MembersInjector.create(provideEventBusProvider);

    // TokenService is built by the module from RestClient and Account. It must exist before
    // AccountService, which consumes it.
    this.provideAuthServiceProvider =
        ScopedProvider.create(
            MyGoalModule_ProvideAuthServiceFactory.create(
                builder.myGoalModule, restClientProvider, accountProvider));

    // AccountService receives the AppService base fields plus Account, TokenService, ErrorHandler,
    // MessageHandler and CurrentActivity, all as fields.
    this.accountServiceMembersInjector =
        AccountService_MembersInjector.create(
            appServiceMembersInjector,
            accountProvider,
            provideAuthServiceProvider,
            errorHandlerProvider,
            messageHandlerProvider,
            currentActivityProvider);

    this.accountServiceProvider =
        ScopedProvider.create(AccountService_Factory.create(accountServiceMembersInjector));

    // The REST PurchaseService is built from RestClient and accountServiceProvider, so it must
    // come after accountServiceProvider. The category, favorite, training and newsletter REST
    // services follow the same pattern.
    this.providePurchaseServiceProvider =
        ScopedProvider.create(
            MyGoalModule_ProvidePurchaseServiceFactory.create(
                builder.myGoalModule, restClientProvider, accountServiceProvider));

    // The billing PurchaseService wraps the REST PurchaseService and additionally receives
    // Account, the two handlers, Context and CurrentActivity.
    this.purchaseServiceMembersInjector =
        PurchaseService_MembersInjector.create(
            appServiceMembersInjector,
            accountProvider,
            providePurchaseServiceProvider,
            errorHandlerProvider,
            messageHandlerProvider,
            provideContextProvider,
            currentActivityProvider);

    this.purchaseServiceProvider =
        ScopedProvider.create(PurchaseService_Factory.create(purchaseServiceMembersInjector));

    // This is the rest-layer TrainingService from the module, separate from
    // de.zendetra.trainings.TrainingService further down, which consumes it.
    this.provideTrainingServiceProvider =
        ScopedProvider.create(
            MyGoalModule_ProvideTrainingServiceFactory.create(
                builder.myGoalModule, restClientProvider, accountServiceProvider));

    // CategoriesStorage gets BlobStorage as a field and Context through its constructor, but
    // unlike the other storages it takes no Account.
    this.categoriesStorageMembersInjector =
        CategoriesStorage_MembersInjector.create(blobStorageProvider);

    this.categoriesStorageProvider =
        ScopedProvider.create(
            CategoriesStorage_Factory.create(categoriesStorageMembersInjector, provideContextProvider));

    // DownloadManager receives only the EventBus.
    this.downloadManagerMembersInjector =
        DownloadManager_MembersInjector.create(provideEventBusProvider);

    this.downloadManagerProvider =
        ScopedProvider.create(DownloadManager_Factory.create(downloadManagerMembersInjector));

    // TrainingStorage needs DownloadManager, which is why downloadManagerProvider is assigned
    // first.
    this.trainingStorageMembersInjector =
        TrainingStorage_MembersInjector.create(downloadManagerProvider, blobStorageProvider);

    this.trainingStorageProvider =
        ScopedProvider.create(
            TrainingStorage_Factory.create(
                trainingStorageMembersInjector, provideContextProvider, accountProvider));

    // Builds the REST CategoryService through the same module-method pattern used for purchases
    // and trainings.
    this.provideCategoryServiceProvider =
        ScopedProvider.create(
            MyGoalModule_ProvideCategoryServiceFactory.create(
                builder.myGoalModule, restClientProvider, accountServiceProvider));

    // Builds the REST FavoriteService the same way. FavoritesStorage below is its local
    // counterpart.
    this.provideFavoriteServiceProvider =
        ScopedProvider.create(
            MyGoalModule_ProvideFavoriteServiceFactory.create(
                builder.myGoalModule, restClientProvider, accountServiceProvider));

    // FavoritesStorage has no members injector and is built only from its constructor arguments,
    // Context and Account.
    this.favoritesStorageProvider =
        ScopedProvider.create(
            FavoritesStorage_Factory.create(provideContextProvider, accountProvider));

    // CategoryStorage mirrors TrainingStorage, with BlobStorage as a field and Context and Account
    // through the constructor.
    this.categoryStorageMembersInjector = CategoryStorage_MembersInjector.create(blobStorageProvider);

    this.categoryStorageProvider =
        ScopedProvider.create(
            CategoryStorage_Factory.create(
                categoryStorageMembersInjector, provideContextProvider, accountProvider));

    // TrainingPreferences receives only the Account, as a field.
    this.trainingPreferencesMembersInjector =
        TrainingPreferences_MembersInjector.create(accountProvider);

    this.trainingPreferencesProvider =
        ScopedProvider.create(
            TrainingPreferences_Factory.create(trainingPreferencesMembersInjector));

    // A single shared AsyncExecutor serves both the app-layer TrainingService and
    // FileCacheImageLoader.
    this.asyncExecutorProvider = ScopedProvider.create(AsyncExecutor_Factory.create());

    // This call collects the AppService base injector plus fifteen providers, so every one of them
    // must already be assigned at this point. These include the REST training, category and
    // favorite services, the billing PurchaseService, all five storages and TrainingPreferences.
    this.trainingServiceMembersInjector =
        TrainingService_MembersInjector.create(
            appServiceMembersInjector,
            provideTrainingServiceProvider,
            purchaseServiceProvider,
            messageHandlerProvider,
            errorHandlerProvider,
            categoriesStorageProvider,
            myTrainingsStorageProvider,
            trainingStorageProvider,
            provideCategoryServiceProvider,
            provideFavoriteServiceProvider,
            favoritesStorageProvider,
            categoryStorageProvider,
            provideContextProvider,
            trainingPreferencesProvider,
            currentActivityProvider,
            asyncExecutorProvider);

    // This scoped instance is the one later given to OpenTrainingCommand, TrainingOverviewCommand,
    // all four loaders and MyGoalAppServices, so they all share its state.
    this.trainingServiceProvider =
        ScopedProvider.create(TrainingService_Factory.create(trainingServiceMembersInjector));

    this.provideNewsletterServiceProvider =
        ScopedProvider.create(
            MyGoalModule_ProvideNewsletterServiceFactory.create(
                builder.myGoalModule, restClientProvider, accountServiceProvider));

    // The app-layer NewsletterService receives the REST NewsletterService, Account, Context and
    // MessageHandler as fields.
    this.newsletterServiceMembersInjector =
        NewsletterService_MembersInjector.create(
            appServiceMembersInjector,
            provideNewsletterServiceProvider,
            accountProvider,
            provideContextProvider,
            messageHandlerProvider);

    // Unlike most services here, NewsletterService receives CurrentActivity through its
    // constructor instead of as a field.
    this.newsletterServiceProvider =
        ScopedProvider.create(
            NewsletterService_Factory.create(newsletterServiceMembersInjector, currentActivityProvider));

    // WelcomeService receives the AppService base fields, MessageHandler and another reference to
    // the same EventBus, and its factory on the next statement adds CurrentActivity as a
    // constructor argument.
    this.welcomeServiceMembersInjector =
        WelcomeService_MembersInjector.create(
            appServiceMembersInjector, messageHandlerProvider, provideEventBusProvider);

    this.welcomeServiceProvider =
        ScopedProvider.create(
            WelcomeService_Factory.create(welcomeServiceMembersInjector, currentActivityProvider));

    // UpdateService uses RestClient directly instead of a module-built REST service.
    this.updateServiceMembersInjector =
        UpdateService_MembersInjector.create(
            appServiceMembersInjector, restClientProvider, messageHandlerProvider);

    this.updateServiceProvider =
        ScopedProvider.create(UpdateService_Factory.create(updateServiceMembersInjector));

    // NotificationService declares no injected fields of its own, so delegating to the AppService
    // injector fills only the inherited EventBus.
    this.notificationServiceMembersInjector =
        MembersInjectors.<NotificationService>delegatingTo(appServiceMembersInjector);

    this.notificationServiceProvider =
        ScopedProvider.create(
            NotificationService_Factory.create(notificationServiceMembersInjector));

    // AdsService likewise gets only AppService base fields through injection, while its factory on
    // the next statement passes Context and the billing PurchaseService to its constructor.
    this.adsServiceMembersInjector =
        MembersInjectors.<AdsService>delegatingTo(appServiceMembersInjector);

    this.adsServiceProvider =
        ScopedProvider.create(
            AdsService_Factory.create(
                adsServiceMembersInjector, provideContextProvider, purchaseServiceProvider));

    // MyGoalAppServices receives the AppServicesManager base fields and the eight app-service
    // providers. Because those providers are scoped, the services it holds are the same instances
    // that commands and loaders receive.
    this.myGoalAppServicesMembersInjector =
        MyGoalAppServices_MembersInjector.create(
            appServicesManagerMembersInjector,
            accountServiceProvider,
            purchaseServiceProvider,
            trainingServiceProvider,
            newsletterServiceProvider,
            welcomeServiceProvider,
            updateServiceProvider,
            notificationServiceProvider,
            adsServiceProvider);

    // The noOp base injector means no superclass of ActivityBase gets fields from this component,
    // while ActivityBase itself gets EventBus, CurrentActivity and UiTaskHandler.
    this.activityBaseMembersInjector =
        ActivityBase_MembersInjector.create(
            MembersInjectors.noOp(),
            provideEventBusProvider,
            currentActivityProvider,
            uiTaskHandlerProvider);

    // ActivityHome adds Account on top of the ActivityBase fields through chaining.
    this.activityHomeMembersInjector =
        ActivityHome_MembersInjector.create(activityBaseMembersInjector, accountProvider);

    // ActivitySplash adds no fields of its own and is filled exactly like ActivityBase.
    this.activitySplashMembersInjector =
        MembersInjectors.<ActivitySplash>delegatingTo(activityBaseMembersInjector);

    // Resources comes straight from the module without scoping, as noted on the field.
    this.provideResourcesProvider =
        MyGoalModule_ProvideResourcesFactory.create(builder.myGoalModule);

    // FragmentBase receives Resources and EventBus, and every fragment injector below chains back
    // to it.
    this.fragmentBaseMembersInjector =
        FragmentBase_MembersInjector.create(
            MembersInjectors.noOp(), provideResourcesProvider, provideEventBusProvider);

    // The fragment-package loader base for Categories has no fields of its own, so it fills only
    // the FragmentBase fields.
    this.fragmentLoaderBaseCategoriesMembersInjector =
        MembersInjectors.<FragmentLoaderBase<Categories>>delegatingTo(fragmentBaseMembersInjector);

    // FragmentCategories and FragmentCategory below each add the billing PurchaseService on top of
    // their loader-base chain.
    this.fragmentCategoriesMembersInjector =
        FragmentCategories_MembersInjector.create(
            fragmentLoaderBaseCategoriesMembersInjector, purchaseServiceProvider);

    this.fragmentInfoMembersInjector =
        MembersInjectors.<FragmentInfo>delegatingTo(fragmentBaseMembersInjector);

    this.fragmentLoaderBaseCategoryMembersInjector =
        MembersInjectors.<FragmentLoaderBase<Category>>delegatingTo(fragmentBaseMembersInjector);

    this.fragmentCategoryMembersInjector =
        FragmentCategory_MembersInjector.create(
            fragmentLoaderBaseCategoryMembersInjector, purchaseServiceProvider);

    this.fragmentViewPagerMembersInjector =
        MembersInjectors.<FragmentViewPager>delegatingTo(fragmentBaseMembersInjector);

    // FragmentHome chains through the Categories loader base to FragmentBase. It therefore ends up
    // with exactly Resources and EventBus.
    this.fragmentHomeMembersInjector =
        MembersInjectors.<FragmentHome>delegatingTo(fragmentLoaderBaseCategoriesMembersInjector);

    this.fragmentLoaderBaseTrainingMembersInjector =
        MembersInjectors.<FragmentLoaderBase<Training>>delegatingTo(fragmentBaseMembersInjector);

    // FragmentTraining adds nothing beyond its loader base, and FragmentMyTrainings below works
    // the same way.
    this.fragmentTrainingMembersInjector =
        MembersInjectors.<FragmentTraining>delegatingTo(fragmentLoaderBaseTrainingMembersInjector);

    this.fragmentLoaderBaseTrainingsMembersInjector =
        MembersInjectors.<FragmentLoaderBase<Trainings>>delegatingTo(fragmentBaseMembersInjector);

    this.fragmentMyTrainingsMembersInjector =
        MembersInjectors.<FragmentMyTrainings>delegatingTo(
            fragmentLoaderBaseTrainingsMembersInjector);

    // FileCacheImageLoader is assigned here because FragmentTrainingOverview on the next statement
    // and all three AdapterBase injectors need it. It shares AsyncExecutor, BlobStorage and
    // UiTaskHandler with the rest of the graph.
    this.fileCacheImageLoaderMembersInjector =
        FileCacheImageLoader_MembersInjector.create(
            asyncExecutorProvider, blobStorageProvider, uiTaskHandlerProvider);

    this.fileCacheImageLoaderProvider =
        ScopedProvider.create(FileCacheImageLoader_Factory.create(fileCacheImageLoaderMembersInjector));

    // FragmentTrainingOverview chains to the Training loader base and also receives the image
    // loader and a Resources provider in its own injector.
    this.fragmentTrainingOverviewMembersInjector =
        FragmentTrainingOverview_MembersInjector.create(
            fragmentLoaderBaseTrainingMembersInjector,
            fileCacheImageLoaderProvider,
            provideResourcesProvider);

    // UiCommand supplies ErrorHandler to all five commands. OpenCategory, Download and Share
    // commands receive nothing else.
    this.uiCommandMembersInjector = UiCommand_MembersInjector.create(errorHandlerProvider);

    this.openCategoryCommandMembersInjector =
        MembersInjectors.<OpenCategoryCommand>delegatingTo(uiCommandMembersInjector);

    // OpenTrainingCommand adds the app-layer TrainingService, EventBus and UiTaskHandler to the
    // UiCommand fields.
    this.openTrainingCommandMembersInjector =
        OpenTrainingCommand_MembersInjector.create(
            uiCommandMembersInjector,
            trainingServiceProvider,
            provideEventBusProvider,
            uiTaskHandlerProvider);

    this.downloadCommandMembersInjector =
        MembersInjectors.<DownloadCommand>delegatingTo(uiCommandMembersInjector);

    // TrainingOverviewCommand adds TrainingService and UiTaskHandler but, unlike
    // OpenTrainingCommand, does not receive the EventBus.
    this.trainingOverviewCommandMembersInjector =
        TrainingOverviewCommand_MembersInjector.create(
            uiCommandMembersInjector, trainingServiceProvider, uiTaskHandlerProvider);

    this.shareCommandMembersInjector =
        MembersInjectors.<ShareCommand>delegatingTo(uiCommandMembersInjector);

    // The loader-package base injects RestClient and UiTaskHandler, and its noOp argument means
    // nothing is injected above it. This Categories version is shared by ShopCategoriesLoader and
    // HomeScreenLoader.
    this.loaderFragmentLoaderBaseCategoriesMembersInjector =
        FragmentLoaderBase_MembersInjector.create(
            MembersInjectors.noOp(), restClientProvider, uiTaskHandlerProvider);

    // ShopCategoriesLoader adds the app-layer TrainingService to its loader-base fields, and
    // CategoryLoader, TrainingLoader and MyTrainingsLoader do the same.
    this.shopCategoriesLoaderMembersInjector =
        ShopCategoriesLoader_MembersInjector.create(
            loaderFragmentLoaderBaseCategoriesMembersInjector, trainingServiceProvider);

    this.loaderFragmentLoaderBaseCategoryMembersInjector =
        FragmentLoaderBase_MembersInjector.create(
            MembersInjectors.noOp(), restClientProvider, uiTaskHandlerProvider);

    this.categoryLoaderMembersInjector =
        CategoryLoader_MembersInjector.create(
            loaderFragmentLoaderBaseCategoryMembersInjector, trainingServiceProvider);
  }

  /**
   * Continues the wiring from initialize and reads restClientProvider, uiTaskHandlerProvider,
   * trainingServiceProvider, fileCacheImageLoaderProvider, provideEventBusProvider and
   * errorHandlerProvider, all of which must already be set.
   */
  private void initialize1(final Builder builder) {

    // A separate but identically built loader base for the Training type argument, as explained on
    // the field.
    this.loaderFragmentLoaderBaseTrainingMembersInjector =
        FragmentLoaderBase_MembersInjector.create(
            MembersInjectors.noOp(), restClientProvider, uiTaskHandlerProvider);

    this.trainingLoaderMembersInjector =
        TrainingLoader_MembersInjector.create(
            loaderFragmentLoaderBaseTrainingMembersInjector, trainingServiceProvider);

    this.loaderFragmentLoaderBaseTrainingsMembersInjector =
        FragmentLoaderBase_MembersInjector.create(
            MembersInjectors.noOp(), restClientProvider, uiTaskHandlerProvider);

    this.myTrainingsLoaderMembersInjector =
        MyTrainingsLoader_MembersInjector.create(
            loaderFragmentLoaderBaseTrainingsMembersInjector, trainingServiceProvider);

    // TestLandingPageService is built by the module from RestClient alone, without
    // accountServiceProvider, unlike the other REST services.
    this.provideTestServiceProvider =
        ScopedProvider.create(
            MyGoalModule_ProvideTestServiceFactory.create(builder.myGoalModule, restClientProvider));

    // HomeScreenLoader reuses the Categories loader base, so it receives RestClient and
    // UiTaskHandler plus TestLandingPageService instead of TrainingService.
    this.homeScreenLoaderMembersInjector =
        HomeScreenLoader_MembersInjector.create(
            loaderFragmentLoaderBaseCategoriesMembersInjector, provideTestServiceProvider);

    // AdapterBase supplies the shared image loader and EventBus, and the noOp argument means
    // nothing above AdapterBase is injected.
    this.adapterBaseTrainingMembersInjector =
        AdapterBase_MembersInjector.create(
            MembersInjectors.noOp(),
            fileCacheImageLoaderProvider,
            provideEventBusProvider);

    // AdapterCategory adds nothing beyond its AdapterBase fields.
    this.adapterCategoryMembersInjector =
        MembersInjectors.<AdapterCategory>delegatingTo(adapterBaseTrainingMembersInjector);

    this.adapterBaseCategoryMembersInjector =
        AdapterBase_MembersInjector.create(
            MembersInjectors.noOp(),
            fileCacheImageLoaderProvider,
            provideEventBusProvider);

    // AdapterCategories likewise receives only the AdapterBase fields for its Category items.
    this.adapterCategoriesMembersInjector =
        MembersInjectors.<AdapterCategories>delegatingTo(adapterBaseCategoryMembersInjector);

    // AdapterMyTrainings chains through the AdapterCategory injector, so it receives the same
    // image loader and EventBus that AdapterCategory gets.
    this.adapterMyTrainingsMembersInjector =
        MembersInjectors.<AdapterMyTrainings>delegatingTo(adapterCategoryMembersInjector);

    this.adapterBaseExerciseMembersInjector =
        AdapterBase_MembersInjector.create(
            MembersInjectors.noOp(),
            fileCacheImageLoaderProvider,
            provideEventBusProvider);

    // AdapterTraining receives only the AdapterBase fields for its Exercise items.
    this.adapterTrainingMembersInjector =
        MembersInjectors.<AdapterTraining>delegatingTo(adapterBaseExerciseMembersInjector);

    // Task receives only ErrorHandler. As the last assignment, it completes the graph before the
    // constructor returns.
    this.taskMembersInjector = Task_MembersInjector.create(errorHandlerProvider);
  }

  /**
   * Uses a no-op injector, so calling this leaves the MyGoal object unchanged. It exists only to
   * satisfy the interface.
   */
  @Override
  public void inject(MyGoal myGoal) {
    MembersInjectors.<MyGoal>noOp().injectMembers(myGoal);
  }

  /**
   * Fills the service fields of MyGoalAppServices, and every value it sets comes from a scoped
   * provider shared with the rest of the graph.
   */
  @Override
  public void inject(MyGoalAppServices myGoalAppServices) {
    myGoalAppServicesMembersInjector.injectMembers(myGoalAppServices);
  }

  /**
   * Fills the ActivityBase fields and then Account, following the chain built in initialize.
   */
  @Override
  public void inject(ActivityHome activityHome) {
    activityHomeMembersInjector.injectMembers(activityHome);
  }

  @Override
  public void inject(ActivitySplash activitySplash) {
    activitySplashMembersInjector.injectMembers(activitySplash);
  }

  /**
   * Java picks an overload by the argument's declared type. A subclass passed through an
   * ActivityBase reference would get only the base fields here.
   */
  @Override
  public void inject(ActivityBase activityBase) {
    activityBaseMembersInjector.injectMembers(activityBase);
  }

  /**
   * As with ActivityBase, a fragment subclass passed through a FragmentBase reference gets only
   * Resources and EventBus.
   */
  @Override
  public void inject(FragmentBase fragmentBase) {
    fragmentBaseMembersInjector.injectMembers(fragmentBase);
  }

  @Override
  public void inject(FragmentCategories fragmentCategories) {
    fragmentCategoriesMembersInjector.injectMembers(fragmentCategories);
  }

  @Override
  public void inject(FragmentInfo fragmentInfo) {
    fragmentInfoMembersInjector.injectMembers(fragmentInfo);
  }

  @Override
  public void inject(FragmentCategory fragmentCategory) {
    fragmentCategoryMembersInjector.injectMembers(fragmentCategory);
  }

  @Override
  public void inject(FragmentViewPager fragmentViewPager) {
    fragmentViewPagerMembersInjector.injectMembers(fragmentViewPager);
  }

  @Override
  public void inject(FragmentHome fragmentHome) {
    fragmentHomeMembersInjector.injectMembers(fragmentHome);
  }

  @Override
  public void inject(FragmentTraining fragmentTraining) {
    fragmentTrainingMembersInjector.injectMembers(fragmentTraining);
  }

  @Override
  public void inject(FragmentMyTrainings fragmentMyTrainings) {
    fragmentMyTrainingsMembersInjector.injectMembers(fragmentMyTrainings);
  }

  /**
   * Fills the FragmentBase fields through the Training loader-base chain and then sets the image
   * loader and Resources.
   */
  @Override
  public void inject(FragmentTrainingOverview fragmentTrainingOverview) {
    fragmentTrainingOverviewMembersInjector.injectMembers(fragmentTrainingOverview);
  }

  @Override
  public void inject(OpenCategoryCommand openCategoryCommand) {
    openCategoryCommandMembersInjector.injectMembers(openCategoryCommand);
  }

  /**
   * Sets ErrorHandler from UiCommand, then the shared TrainingService, EventBus and UiTaskHandler.
   */
  @Override
  public void inject(OpenTrainingCommand openTrainingCommand) {
    openTrainingCommandMembersInjector.injectMembers(openTrainingCommand);
  }

  @Override
  public void inject(DownloadCommand downloadCommand) {
    downloadCommandMembersInjector.injectMembers(downloadCommand);
  }

  @Override
  public void inject(TrainingOverviewCommand trainingOverviewCommand) {
    trainingOverviewCommandMembersInjector.injectMembers(trainingOverviewCommand);
  }

  @Override
  public void inject(ShareCommand shareCommand) {
    shareCommandMembersInjector.injectMembers(shareCommand);
  }

  /**
   * Fills RestClient and UiTaskHandler from the loader base, then the shared app-layer
   * TrainingService.
   */
  @Override
  public void inject(ShopCategoriesLoader shopCategoriesLoader) {
    shopCategoriesLoaderMembersInjector.injectMembers(shopCategoriesLoader);
  }

  @Override
  public void inject(CategoryLoader categoryLoader) {
    categoryLoaderMembersInjector.injectMembers(categoryLoader);
  }

  @Override
  public void inject(TrainingLoader trainingLoader) {
    trainingLoaderMembersInjector.injectMembers(trainingLoader);
  }

  @Override
  public void inject(MyTrainingsLoader myTrainingsLoader) {
    myTrainingsLoaderMembersInjector.injectMembers(myTrainingsLoader);
  }

  /**
   * Injects RestClient and UiTaskHandler, then TestLandingPageService, which is the only place
   * that service is handed out.
   */
  @Override
  public void inject(HomeScreenLoader homeScreenLoader) {
    homeScreenLoaderMembersInjector.injectMembers(homeScreenLoader);
  }

  @Override
  public void inject(AdapterCategory adapterCategory) {
    adapterCategoryMembersInjector.injectMembers(adapterCategory);
  }

  @Override
  public void inject(AdapterCategories adapterCategories) {
    adapterCategoriesMembersInjector.injectMembers(adapterCategories);
  }

  @Override
  public void inject(AdapterMyTrainings adapterMyTrainings) {
    adapterMyTrainingsMembersInjector.injectMembers(adapterMyTrainings);
  }

  @Override
  public void inject(AdapterTraining adapterTraining) {
    adapterTrainingMembersInjector.injectMembers(adapterTraining);
  }

  /**
   * Sets only the shared ErrorHandler on the Task.
   */
  @Override
  public void inject(Task task) {
    taskMembersInjector.injectMembers(task);
  }

  /**
   * Calling this on a command subclass through a UiCommand reference sets only ErrorHandler,
   * because overloads are chosen at compile time.
   */
  @Override
  public void inject(UiCommand uiCommand) {
    uiCommandMembersInjector.injectMembers(uiCommand);
  }

  /**
   * Uses the same injector as the scoped UsageTracker factory, so an externally created tracker
   * gets the same shared error handler, client info and REST client.
   */
  @Override
  public void inject(UsageTracker usageTracker) {
    usageTrackerMembersInjector.injectMembers(usageTracker);
  }

  @Override
  public void inject(ClientInfoProvider clientInfoProvider) {
    clientInfoProviderMembersInjector.injectMembers(clientInfoProvider);
  }

  /**
   * Sets the shared UsageTracker on an externally created Tracker, in the same way as the scoped
   * trackerProvider.
   */
  @Override
  public void inject(Tracker tracker) {
    trackerMembersInjector.injectMembers(tracker);
  }

  /**
   * Collects the single required module before construction, and its private constructor means it
   * can only be obtained through builder().
   */
  public static final class Builder {
    private MyGoalModule myGoalModule;

    private Builder() {
    }

    /**
     * Each call creates a new component with its own set of scoped instances, so two builds from
     * one Builder share no singletons. Building without a module fails fast here instead of
     * failing on a later get().
     */
    public MyGoalComponent build() {
      if (myGoalModule == null) {
        throw new IllegalStateException("myGoalModule must be set");
      }
      return new DaggerMyGoalComponent(this);
    }

    /**
     * Rejects null immediately. Calling it again replaces the stored module, and it returns this
     * so calls can be chained.
     */
    public Builder myGoalModule(MyGoalModule myGoalModule) {
      if (myGoalModule == null) {
        throw new NullPointerException("myGoalModule");
      }
      this.myGoalModule = myGoalModule;
      return this;
    }
  }
}
