/*
 * Fills the two injected fields of a FragmentBase. injectMembers first runs the injector for the
 * Fragment supertype, then assigns mResources and mEventBus from their providers, asking each
 * provider once per call. The constructor and create only store the three collaborators, so
 * nothing is resolved until injectMembers runs.
 */
package de.zendetra.fragment;

import android.content.res.Resources;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class FragmentBase_MembersInjector implements MembersInjector<FragmentBase> {
  private final MembersInjector<Fragment> supertypeInjector;

  private final Provider<Resources> mResourcesProvider;

  private final Provider<EventBus> mEventBusProvider;

  public FragmentBase_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<Resources> mResourcesProvider,
      Provider<EventBus> mEventBusProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mResourcesProvider = mResourcesProvider;
    this.mEventBusProvider = mEventBusProvider;
  }

  @Override
  public void injectMembers(FragmentBase instance) {
    // A null target fails fast with a NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mResources = mResourcesProvider.get();
    instance.mEventBus = mEventBusProvider.get();
  }

  public static MembersInjector<FragmentBase> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<Resources> mResourcesProvider,
      Provider<EventBus> mEventBusProvider) {
    return new FragmentBase_MembersInjector(
        supertypeInjector, mResourcesProvider, mEventBusProvider);
  }
}
