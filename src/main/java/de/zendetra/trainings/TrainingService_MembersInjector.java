/*
 * Fills the injectable fields of a trainings TrainingService instance with values taken from
 * Dagger providers. The injector is built once through create, which receives one provider per
 * field plus the injector for the AppService base class. Each injectMembers call first lets the
 * base injector set the inherited fields, then assigns all fifteen TrainingService fields in
 * declaration order. The object keeps no state beyond its providers, so one injector can serve any
 * number of TrainingService objects.
 */
package de.zendetra.trainings;

import android.content.Context;

import dagger.MembersInjector;

import de.zendetra.billing.PurchaseService;
import de.zendetra.handler.ErrorHandler;
import de.zendetra.handler.MessageHandler;
import de.zendetra.rest.CategoryService;
import de.zendetra.rest.FavoriteService;
import de.zendetra.storage.CategoriesStorage;
import de.zendetra.storage.CategoryStorage;
import de.zendetra.storage.FavoritesStorage;
import de.zendetra.storage.MyTrainingsStorage;
import de.zendetra.storage.TrainingPreferences;
import de.zendetra.storage.TrainingStorage;
import de.zendetra.util.AppService;
import de.zendetra.util.AsyncExecutor;
import de.zendetra.util.CurrentActivity;

import javax.inject.Provider;

public final class TrainingService_MembersInjector implements MembersInjector<TrainingService> {
  /**
   * Injector for the AppService superclass; it sets the fields AppService declares, such as the
   * event bus, which the assignments in this class do not touch.
   */
  private final MembersInjector<AppService> supertypeInjector;
  /**
   * Provider for the REST-side TrainingService, written with its full package name because its
   * simple name clashes with the trainings TrainingService this class injects into.
   */
  private final Provider<de.zendetra.rest.TrainingService> mTrainingRestServiceProvider;
  private final Provider<PurchaseService> mPurchaseServiceProvider;
  private final Provider<MessageHandler> mMessageHandlerProvider;
  private final Provider<ErrorHandler> mErrorHandlerProvider;
  private final Provider<CategoriesStorage> mCategoriesStorageProvider;
  private final Provider<MyTrainingsStorage> mMyTrainingsStorageProvider;
  private final Provider<TrainingStorage> mTrainingStorageProvider;
  private final Provider<CategoryService> mCategoryServiceProvider;
  private final Provider<FavoriteService> mFavoriteServiceProvider;
  private final Provider<FavoritesStorage> mFavoriteStorageProvider;
  private final Provider<CategoryStorage> mCategoryStorageProvider;
  private final Provider<Context> mContextProvider;
  private final Provider<TrainingPreferences> mTrainingPreferencesProvider;
  private final Provider<CurrentActivity> mCurrentActivityProvider;
  /**
   * Named without the m prefix to match the target field executorService, which holds the shared
   * AsyncExecutor.
   */
  private final Provider<AsyncExecutor> executorServiceProvider;

  /**
   * Only stores the providers; none of them is called here, so nothing is resolved until
   * injectMembers runs.
   */
  public TrainingService_MembersInjector(
      MembersInjector<AppService> supertypeInjector,
      Provider<de.zendetra.rest.TrainingService> mTrainingRestServiceProvider,
      Provider<PurchaseService> mPurchaseServiceProvider,
      Provider<MessageHandler> mMessageHandlerProvider,
      Provider<ErrorHandler> mErrorHandlerProvider,
      Provider<CategoriesStorage> mCategoriesStorageProvider,
      Provider<MyTrainingsStorage> mMyTrainingsStorageProvider,
      Provider<TrainingStorage> mTrainingStorageProvider,
      Provider<CategoryService> mCategoryServiceProvider,
      Provider<FavoriteService> mFavoriteServiceProvider,
      Provider<FavoritesStorage> mFavoriteStorageProvider,
      Provider<CategoryStorage> mCategoryStorageProvider,
      Provider<Context> mContextProvider,
      Provider<TrainingPreferences> mTrainingPreferencesProvider,
      Provider<CurrentActivity> mCurrentActivityProvider,
      Provider<AsyncExecutor> executorServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mTrainingRestServiceProvider = mTrainingRestServiceProvider;
    this.mPurchaseServiceProvider = mPurchaseServiceProvider;
    this.mMessageHandlerProvider = mMessageHandlerProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mCategoriesStorageProvider = mCategoriesStorageProvider;
    this.mMyTrainingsStorageProvider = mMyTrainingsStorageProvider;
    this.mTrainingStorageProvider = mTrainingStorageProvider;
    this.mCategoryServiceProvider = mCategoryServiceProvider;
    this.mFavoriteServiceProvider = mFavoriteServiceProvider;
    this.mFavoriteStorageProvider = mFavoriteStorageProvider;
    this.mCategoryStorageProvider = mCategoryStorageProvider;
    this.mContextProvider = mContextProvider;
    this.mTrainingPreferencesProvider = mTrainingPreferencesProvider;
    this.mCurrentActivityProvider = mCurrentActivityProvider;
    this.executorServiceProvider = executorServiceProvider;
  }

  @Override
  public void injectMembers(TrainingService instance) {
    // A null target is rejected with a NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class fields are set first, so the AppService part, including its event bus, is
    // already in place when the subclass fields are assigned.
    supertypeInjector.injectMembers(instance);
    // Each get() asks the provider again; whether the same object comes back every time depends on
    // how that binding is scoped, for example a @Singleton binding hands out one shared object.
    instance.mTrainingRestService = mTrainingRestServiceProvider.get();
    instance.mPurchaseService = mPurchaseServiceProvider.get();
    instance.mMessageHandler = mMessageHandlerProvider.get();
    instance.mErrorHandler = mErrorHandlerProvider.get();
    instance.mCategoriesStorage = mCategoriesStorageProvider.get();
    instance.mMyTrainingsStorage = mMyTrainingsStorageProvider.get();
    instance.mTrainingStorage = mTrainingStorageProvider.get();
    instance.mCategoryService = mCategoryServiceProvider.get();
    instance.mFavoriteService = mFavoriteServiceProvider.get();
    instance.mFavoriteStorage = mFavoriteStorageProvider.get();
    instance.mCategoryStorage = mCategoryStorageProvider.get();
    instance.mContext = mContextProvider.get();
    instance.mTrainingPreferences = mTrainingPreferencesProvider.get();
    instance.mCurrentActivity = mCurrentActivityProvider.get();
    instance.executorService = executorServiceProvider.get();
  }

  /**
   * Static entry point that builds this injector; it passes its sixteen arguments to the
   * constructor unchanged and in the same order.
   */
  public static MembersInjector<TrainingService> create(
      MembersInjector<AppService> supertypeInjector,
      Provider<de.zendetra.rest.TrainingService> mTrainingRestServiceProvider,
      Provider<PurchaseService> mPurchaseServiceProvider,
      Provider<MessageHandler> mMessageHandlerProvider,
      Provider<ErrorHandler> mErrorHandlerProvider,
      Provider<CategoriesStorage> mCategoriesStorageProvider,
      Provider<MyTrainingsStorage> mMyTrainingsStorageProvider,
      Provider<TrainingStorage> mTrainingStorageProvider,
      Provider<CategoryService> mCategoryServiceProvider,
      Provider<FavoriteService> mFavoriteServiceProvider,
      Provider<FavoritesStorage> mFavoriteStorageProvider,
      Provider<CategoryStorage> mCategoryStorageProvider,
      Provider<Context> mContextProvider,
      Provider<TrainingPreferences> mTrainingPreferencesProvider,
      Provider<CurrentActivity> mCurrentActivityProvider,
      Provider<AsyncExecutor> executorServiceProvider) {
    return new TrainingService_MembersInjector(supertypeInjector, mTrainingRestServiceProvider, mPurchaseServiceProvider, mMessageHandlerProvider, mErrorHandlerProvider, mCategoriesStorageProvider, mMyTrainingsStorageProvider, mTrainingStorageProvider, mCategoryServiceProvider, mFavoriteServiceProvider, mFavoriteStorageProvider, mCategoryStorageProvider, mContextProvider, mTrainingPreferencesProvider, mCurrentActivityProvider, executorServiceProvider);  }
}
