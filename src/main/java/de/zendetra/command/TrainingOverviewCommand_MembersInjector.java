/*
 * Dagger members injector for TrainingOverviewCommand: it holds the UiCommand injector and one
 * provider for each of the two injected fields. injectMembers fills the inherited error handler
 * first, then writes a value from each provider into the command. create only forwards to the
 * constructor.
 */
package de.zendetra.command;

import dagger.MembersInjector;

import de.zendetra.handler.UiTaskHandler;
import de.zendetra.trainings.TrainingService;

import javax.inject.Provider;

public final class TrainingOverviewCommand_MembersInjector implements MembersInjector<TrainingOverviewCommand> {
  private final MembersInjector<UiCommand> supertypeInjector;
  private final Provider<TrainingService> mTrainingServiceProvider;
  private final Provider<UiTaskHandler> mUiTaskHandlerProvider;

  public TrainingOverviewCommand_MembersInjector(MembersInjector<UiCommand> supertypeInjector,
      Provider<TrainingService> mTrainingServiceProvider,
      Provider<UiTaskHandler> mUiTaskHandlerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mTrainingServiceProvider = mTrainingServiceProvider;
    this.mUiTaskHandlerProvider = mUiTaskHandlerProvider;
  }

  @Override
  public void injectMembers(TrainingOverviewCommand instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass injector sets mErrorHandler before this class's own fields are written.
    supertypeInjector.injectMembers(instance);
    // Each get() may return a new or a shared instance, depending on the binding's scope.
    instance.mTrainingService = mTrainingServiceProvider.get();
    instance.mUiTaskHandler = mUiTaskHandlerProvider.get();
  }

  public static MembersInjector<TrainingOverviewCommand> create(MembersInjector<UiCommand> supertypeInjector,
      Provider<TrainingService> mTrainingServiceProvider,
      Provider<UiTaskHandler> mUiTaskHandlerProvider) {
    return new TrainingOverviewCommand_MembersInjector(supertypeInjector, mTrainingServiceProvider, mUiTaskHandlerProvider);
  }
}
