/*
 * Fills the injected fields of an ActivityBase from Dagger providers. The supertype injector runs
 * first, then the event bus, current-activity and UI task handler fields each get one get() from
 * their own provider. create is a static factory that passes its four arguments to the constructor
 * unchanged.
 */
package de.zendetra.activity;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;
import de.zendetra.handler.UiTaskHandler;
import de.zendetra.util.CurrentActivity;

import javax.inject.Provider;

public final class ActivityBase_MembersInjector implements MembersInjector<ActivityBase> {
  private final MembersInjector<? super ActivityBase> supertypeInjector;
  private final Provider<EventBus> mEventBusProvider;
  private final Provider<CurrentActivity> mCurrentActivityProvider;
  private final Provider<UiTaskHandler> mUiTaskHandlerProvider;

  public ActivityBase_MembersInjector(
      MembersInjector<? super ActivityBase> supertypeInjector,
      Provider<EventBus> mEventBusProvider,
      Provider<CurrentActivity> mCurrentActivityProvider,
      Provider<UiTaskHandler> mUiTaskHandlerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mEventBusProvider = mEventBusProvider;
    this.mCurrentActivityProvider = mCurrentActivityProvider;
    this.mUiTaskHandlerProvider = mUiTaskHandlerProvider;
  }

  @Override
  public void injectMembers(ActivityBase instance) {
    // A null instance fails at once with NullPointerException, before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are filled before this class's own, so whatever the supertype injector sets
    // is already in place when the three assignments below run.
    supertypeInjector.injectMembers(instance);
    instance.mEventBus = mEventBusProvider.get();
    instance.mCurrentActivity = mCurrentActivityProvider.get();
    instance.mUiTaskHandler = mUiTaskHandlerProvider.get();
  }

  public static MembersInjector<ActivityBase> create(
      MembersInjector<? super ActivityBase> supertypeInjector,
      Provider<EventBus> mEventBusProvider,
      Provider<CurrentActivity> mCurrentActivityProvider,
      Provider<UiTaskHandler> mUiTaskHandlerProvider) {
    return new ActivityBase_MembersInjector(supertypeInjector, mEventBusProvider,
        mCurrentActivityProvider, mUiTaskHandlerProvider);
  }
}
