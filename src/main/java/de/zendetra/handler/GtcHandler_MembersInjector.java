/*
 * Fills GtcHandler's two injected fields, the UI task handler and the current-activity holder,
 * asking each provider once for each instance. mEventBus is not set here, because it arrives
 * through the constructor.
 */
package de.zendetra.handler;

import dagger.MembersInjector;

import de.zendetra.util.CurrentActivity;

import javax.inject.Provider;

public final class GtcHandler_MembersInjector implements MembersInjector<GtcHandler> {
  private final Provider<UiTaskHandler> mUiHandlerProvider;
  private final Provider<CurrentActivity> mCurrentActivityProvider;

  public GtcHandler_MembersInjector(
      Provider<UiTaskHandler> mUiHandlerProvider,
      Provider<CurrentActivity> mCurrentActivityProvider) {
    this.mUiHandlerProvider = mUiHandlerProvider;
    this.mCurrentActivityProvider = mCurrentActivityProvider;
  }

  @Override
  public void injectMembers(GtcHandler instance) {
    // A null instance is rejected before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The assignments rely on the fields having package access, which is why this class shares
    // GtcHandler's package.
    instance.mUiHandler = mUiHandlerProvider.get();
    instance.mCurrentActivity = mCurrentActivityProvider.get();
  }

  public static MembersInjector<GtcHandler> create(
      Provider<UiTaskHandler> mUiHandlerProvider,
      Provider<CurrentActivity> mCurrentActivityProvider) {
    return new GtcHandler_MembersInjector(mUiHandlerProvider, mCurrentActivityProvider);
  }
}
