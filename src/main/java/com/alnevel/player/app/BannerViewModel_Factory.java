/*
 * Supplies BannerViewModel instances from thirteen dependencies, which cover network and gateway
 * status, user data and preferences, download status, client and local feature flags, snackbars,
 * time formatting and navigation. The constructor and create() only store providers. get()
 * resolves every provider and passes the values to newInstance, which calls the view model
 * constructor. All four parameter lists use the same positional order, so adding or reordering a
 * dependency means changing all four together.
 */
package com.alnevel.player.app;

import com.alnevel.player.analytics.ScreenProvider;
import com.alnevel.player.auth.GetLoggedInUserId;
import com.alnevel.player.gatewayapi.GetGatewayAvailabilityStatus;
import com.alnevel.player.navigation.Navigator;
import com.alnevel.player.network.GetNetworkStatus;
import com.alnevel.player.storage.UserPreferences;
import com.alnevel.player.tracks.GetDownloadStatus;
import com.alnevel.player.ui.snackbar.ShowSnackbar;
import com.alnevel.player.util.FormatTimeLocalized;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() returns a new view model; the factory keeps no instance between calls.
 */
public final class BannerViewModel_Factory implements Factory<BannerViewModel> {
  private final Provider<GetNetworkStatus> getNetworkStatusProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * FetchUser, SendVerificationEmail, GetClientFlags and GetLocalFeatureSetting are used without
   * imports, so they are in this same package.
   */
  private final Provider<FetchUser> fetchUserProvider;

  private final Provider<GetLoggedInUserId> getLoggedInUserIdProvider;

  private final Provider<SendVerificationEmail> sendVerificationEmailProvider;

  private final Provider<GetDownloadStatus> getDownloadStatusProvider;

  private final Provider<GetClientFlags> getClientFlagsProvider;

  /**
   * The field holds a provider of a ScreenProvider, so get() on it yields the ScreenProvider
   * object itself, which is passed to the view model as the eighth argument.
   */
  private final Provider<ScreenProvider> screenProvider;

  private final Provider<ShowSnackbar> showSnackbarProvider;

  private final Provider<FormatTimeLocalized> formatTimeLocalizedProvider;

  private final Provider<GetGatewayAvailabilityStatus> getGatewayAvailabilityStatusProvider;

  private final Provider<Navigator> navigatorProvider;

  /**
   * This dependency is the thirteenth and last in every parameter list. A new dependency added
   * after it must also be appended in get(), create() and newInstance().
   */
  private final Provider<GetLocalFeatureSetting> localFeatureSettingProvider;

  /**
   * Storing the providers calls none of them, so no dependency is created while the factory is
   * being built.
   */
  public BannerViewModel_Factory(Provider<GetNetworkStatus> getNetworkStatusProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<FetchUser> fetchUserProvider,
      Provider<GetLoggedInUserId> getLoggedInUserIdProvider,
      Provider<SendVerificationEmail> sendVerificationEmailProvider,
      Provider<GetDownloadStatus> getDownloadStatusProvider,
      Provider<GetClientFlags> getClientFlagsProvider, Provider<ScreenProvider> screenProvider,
      Provider<ShowSnackbar> showSnackbarProvider,
      Provider<FormatTimeLocalized> formatTimeLocalizedProvider,
      Provider<GetGatewayAvailabilityStatus> getGatewayAvailabilityStatusProvider,
      Provider<Navigator> navigatorProvider,
      Provider<GetLocalFeatureSetting> localFeatureSettingProvider) {
    this.getNetworkStatusProvider = getNetworkStatusProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.fetchUserProvider = fetchUserProvider;
    this.getLoggedInUserIdProvider = getLoggedInUserIdProvider;
    this.sendVerificationEmailProvider = sendVerificationEmailProvider;
    this.getDownloadStatusProvider = getDownloadStatusProvider;
    this.getClientFlagsProvider = getClientFlagsProvider;
    this.screenProvider = screenProvider;
    this.showSnackbarProvider = showSnackbarProvider;
    this.formatTimeLocalizedProvider = formatTimeLocalizedProvider;
    this.getGatewayAvailabilityStatusProvider = getGatewayAvailabilityStatusProvider;
    this.navigatorProvider = navigatorProvider;
    this.localFeatureSettingProvider = localFeatureSettingProvider;
  }

  @Override
  public BannerViewModel get() {
    // Providers are resolved left to right in constructor order. If any of them throws, no view
    // model is created and the exception reaches the caller.
    return newInstance(getNetworkStatusProvider.get(), userPreferencesProvider.get(), fetchUserProvider.get(), getLoggedInUserIdProvider.get(), sendVerificationEmailProvider.get(), getDownloadStatusProvider.get(), getClientFlagsProvider.get(), screenProvider.get(), showSnackbarProvider.get(), formatTimeLocalizedProvider.get(), getGatewayAvailabilityStatusProvider.get(), navigatorProvider.get(), localFeatureSettingProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same thirteen providers in the same order.
   */
  public static BannerViewModel_Factory create(
      Provider<GetNetworkStatus> getNetworkStatusProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<FetchUser> fetchUserProvider,
      Provider<GetLoggedInUserId> getLoggedInUserIdProvider,
      Provider<SendVerificationEmail> sendVerificationEmailProvider,
      Provider<GetDownloadStatus> getDownloadStatusProvider,
      Provider<GetClientFlags> getClientFlagsProvider, Provider<ScreenProvider> screenProvider,
      Provider<ShowSnackbar> showSnackbarProvider,
      Provider<FormatTimeLocalized> formatTimeLocalizedProvider,
      Provider<GetGatewayAvailabilityStatus> getGatewayAvailabilityStatusProvider,
      Provider<Navigator> navigatorProvider,
      Provider<GetLocalFeatureSetting> localFeatureSettingProvider) {
    return new BannerViewModel_Factory(getNetworkStatusProvider, userPreferencesProvider, fetchUserProvider, getLoggedInUserIdProvider, sendVerificationEmailProvider, getDownloadStatusProvider, getClientFlagsProvider, screenProvider, showSnackbarProvider, formatTimeLocalizedProvider, getGatewayAvailabilityStatusProvider, navigatorProvider, localFeatureSettingProvider);
  }

  /**
   * Builds the view model from values that are already resolved, skipping every provider. This
   * serves callers that hold the dependencies directly, and it is also the path that get() takes.
   */
  public static BannerViewModel newInstance(GetNetworkStatus getNetworkStatus,
      UserPreferences userPreferences, FetchUser fetchUser, GetLoggedInUserId getLoggedInUserId,
      SendVerificationEmail sendVerificationEmail, GetDownloadStatus getDownloadStatus,
      GetClientFlags getClientFlags, ScreenProvider screenProvider, ShowSnackbar showSnackbar,
      FormatTimeLocalized formatTimeLocalized,
      GetGatewayAvailabilityStatus getGatewayAvailabilityStatus, Navigator navigator,
      GetLocalFeatureSetting localFeatureSetting) {
    return new BannerViewModel(getNetworkStatus, userPreferences, fetchUser, getLoggedInUserId, sendVerificationEmail, getDownloadStatus, getClientFlags, screenProvider, showSnackbar, formatTimeLocalized, getGatewayAvailabilityStatus, navigator, localFeatureSetting);
  }
}
