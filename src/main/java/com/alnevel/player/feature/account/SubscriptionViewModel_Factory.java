/*
 * Creates SubscriptionViewModel from six dependencies. Its providers are stored at construction,
 * resolved on each get(), and forwarded through newInstance to the view model constructor.
 * create() builds the factory from the same six providers. GetResolvedLocale is also injected into
 * DefaultFeatureFlagService, and GetSubscription is also used by both account view models. Whether
 * those share one object depends on the provider scoping.
 */
package com.alnevel.player.feature.account;

import com.alnevel.player.account.GetSubscription;
import com.alnevel.player.account.GetSubscriptionInfo;
import com.alnevel.player.app.GetClientFlags;
import com.alnevel.player.app.GetResolvedLocale;
import com.alnevel.player.app.Time;
import com.alnevel.player.tracks.GetDownloadStatus;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() produces a new SubscriptionViewModel. The six provider fields are its only state.
 */
public final class SubscriptionViewModel_Factory implements Factory<SubscriptionViewModel> {
  private final Provider<GetSubscription> getSubscriptionProvider;

  private final Provider<GetSubscriptionInfo> getSubscriptionInfoProvider;

  private final Provider<GetClientFlags> getClientFlagsProvider;

  private final Provider<GetDownloadStatus> getDownloadStatusProvider;

  private final Provider<GetResolvedLocale> getResolvedLocaleProvider;

  private final Provider<Time> timeProvider;

  public SubscriptionViewModel_Factory(Provider<GetSubscription> getSubscriptionProvider,
      Provider<GetSubscriptionInfo> getSubscriptionInfoProvider,
      Provider<GetClientFlags> getClientFlagsProvider,
      Provider<GetDownloadStatus> getDownloadStatusProvider,
      Provider<GetResolvedLocale> getResolvedLocaleProvider, Provider<Time> timeProvider) {
    this.getSubscriptionProvider = getSubscriptionProvider;
    this.getSubscriptionInfoProvider = getSubscriptionInfoProvider;
    this.getClientFlagsProvider = getClientFlagsProvider;
    this.getDownloadStatusProvider = getDownloadStatusProvider;
    this.getResolvedLocaleProvider = getResolvedLocaleProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public SubscriptionViewModel get() {
    // Arguments are evaluated left to right, so the providers run in declaration order, and one
    // that throws prevents the view model from being built.
    return newInstance(getSubscriptionProvider.get(), getSubscriptionInfoProvider.get(), getClientFlagsProvider.get(), getDownloadStatusProvider.get(), getResolvedLocaleProvider.get(), timeProvider.get());
  }

  public static SubscriptionViewModel_Factory create(
      Provider<GetSubscription> getSubscriptionProvider,
      Provider<GetSubscriptionInfo> getSubscriptionInfoProvider,
      Provider<GetClientFlags> getClientFlagsProvider,
      Provider<GetDownloadStatus> getDownloadStatusProvider,
      Provider<GetResolvedLocale> getResolvedLocaleProvider, Provider<Time> timeProvider) {
    return new SubscriptionViewModel_Factory(getSubscriptionProvider, getSubscriptionInfoProvider, getClientFlagsProvider, getDownloadStatusProvider, getResolvedLocaleProvider, timeProvider);
  }

  public static SubscriptionViewModel newInstance(GetSubscription getSubscription,
      GetSubscriptionInfo getSubscriptionInfo, GetClientFlags getClientFlags,
      GetDownloadStatus getDownloadStatus, GetResolvedLocale getResolvedLocale, Time time) {
    // The six parameter types all differ, so an argument order that disagrees with the constructor
    // is rejected at compile time.
    return new SubscriptionViewModel(getSubscription, getSubscriptionInfo, getClientFlags, getDownloadStatus, getResolvedLocale, time);
  }
}
