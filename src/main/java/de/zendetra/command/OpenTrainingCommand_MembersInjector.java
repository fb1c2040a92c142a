/*
 * Dagger members injector for OpenTrainingCommand: it keeps one provider per injected field plus
 * the injector for UiCommand. injectMembers first fills the inherited error handler, then takes a
 * value from each provider and writes it into the command's package-visible fields. create only
 * forwards its arguments to the constructor.
 */
package de.zendetra.command;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;
import de.zendetra.handler.UiTaskHandler;
import de.zendetra.trainings.TrainingService;

import javax.inject.Provider;

public final class OpenTrainingCommand_MembersInjector implements MembersInjector<OpenTrainingCommand> {
  private final MembersInjector<UiCommand> supertypeInjector;
  private final Provider<TrainingService> mTrainingServiceProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<UiTaskHandler> mUiTaskHandlerProvider;

  public OpenTrainingCommand_MembersInjector(MembersInjector<UiCommand> supertypeInjector,
      Provider<TrainingService> mTrainingServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<UiTaskHandler> mUiTaskHandlerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mTrainingServiceProvider = mTrainingServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.mUiTaskHandlerProvider = mUiTaskHandlerProvider;
  }

  @Override
  public void injectMembers(OpenTrainingCommand instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled before this class's own fields.
    supertypeInjector.injectMembers(instance);
    // Each get() may return a new or a shared instance, depending on how the binding is scoped.
    instance.mTrainingService = mTrainingServiceProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.mUiTaskHandler = mUiTaskHandlerProvider.get();
  }

  public static MembersInjector<OpenTrainingCommand> create(MembersInjector<UiCommand> supertypeInjector,
      Provider<TrainingService> mTrainingServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<UiTaskHandler> mUiTaskHandlerProvider) {
    return new OpenTrainingCommand_MembersInjector(supertypeInjector, mTrainingServiceProvider, eventBusProvider, mUiTaskHandlerProvider);
  }
}
