/*
 * Fills the analyticsInteractor field of a TrackingBroadcastReceiver that already exists, as
 * Dagger does for objects it does not construct itself. injectMembers fetches the interactor from
 * the provider and delegates to the static setter, so each injection call asks the provider again.
 */
package com.alnevel.player.tracks;

import com.alnevel.player.analytics.interactors.PlayerAnalyticsInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrackingBroadcastReceiver_MembersInjector implements MembersInjector<TrackingBroadcastReceiver> {
  private final Provider<PlayerAnalyticsInteractor> analyticsInteractorProvider;

  public TrackingBroadcastReceiver_MembersInjector(
      Provider<PlayerAnalyticsInteractor> analyticsInteractorProvider) {
    this.analyticsInteractorProvider = analyticsInteractorProvider;
  }

  public static MembersInjector<TrackingBroadcastReceiver> create(
      Provider<PlayerAnalyticsInteractor> analyticsInteractorProvider) {
    return new TrackingBroadcastReceiver_MembersInjector(analyticsInteractorProvider);
  }

  @Override
  public void injectMembers(TrackingBroadcastReceiver instance) {
    injectAnalyticsInteractor(instance, analyticsInteractorProvider.get());
  }

  public static void injectAnalyticsInteractor(TrackingBroadcastReceiver instance,
      PlayerAnalyticsInteractor analyticsInteractor) {
    // Direct field assignment, so analyticsInteractor cannot be private, and it stays unset until
    // this method runs.
    instance.analyticsInteractor = analyticsInteractor;
  }
}
