/*
 * Assigns a UsageTracker from its Provider into Tracker's package-visible field, rejecting a null
 * target with NullPointerException. create is a static shortcut for the constructor.
 */
package de.zendetra.util;

import dagger.MembersInjector;

import de.zendetra.reporting.UsageTracker;

import javax.inject.Provider;

public final class Tracker_MembersInjector implements MembersInjector<Tracker> {
  private final Provider<UsageTracker> mUsageTrackerProvider;

  public Tracker_MembersInjector(Provider<UsageTracker> mUsageTrackerProvider) {
    this.mUsageTrackerProvider = mUsageTrackerProvider;
  }

  @Override
  public void injectMembers(Tracker instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only the instance field is set, so Tracker.get keeps returning the value copied during
    // construction.
    instance.mUsageTracker = mUsageTrackerProvider.get();
  }

  public static MembersInjector<Tracker> create(Provider<UsageTracker> mUsageTrackerProvider) {
    return new Tracker_MembersInjector(mUsageTrackerProvider);
  }
}
