/*
 * Builds AccountViewModel from thirteen dependencies. The constructor stores one provider per
 * dependency, get() resolves all of them and passes the values to newInstance, and newInstance
 * calls the view model constructor with them in the same positions. create() is the static way to
 * build the factory. FetchUser, GetSubscription, AuthenticationService and ShowSnackbar are also
 * injected into AccountManagementViewModel, and whether the two view models share those objects
 * depends on how the providers are scoped.
 */
package com.alnevel.player.feature.account;

import com.alnevel.player.account.GetSubscription;
import com.alnevel.player.analytics.interactors.MainAnalyticsInteractor;
import com.alnevel.player.analytics.interactors.SetupFlowAnalyticsInteractor;
import com.alnevel.player.app.AreDebugFeaturesEnabled;
import com.alnevel.player.app.FetchUser;
import com.alnevel.player.app.GetLocalFeatureSetting;
import com.alnevel.player.auth.AuthenticationService;
import com.alnevel.player.navigation.Navigator;
import com.alnevel.player.network.GetNetworkStatus;
import com.alnevel.player.safelisting.GetSafelistingFeatureAccess;
import com.alnevel.player.storage.UserPreferences;
import com.alnevel.player.ui.snackbar.ShowSnackbar;
import com.alnevel.player.util.Environment;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The factory is stateless apart from these final provider fields, so it can be reused, and each
 * get() returns a different AccountViewModel.
 */
public final class AccountViewModel_Factory implements Factory<AccountViewModel> {
  private final Provider<Environment> environmentProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<AreDebugFeaturesEnabled> areDebugFeaturesEnabledProvider;

  private final Provider<GetLocalFeatureSetting> getLocalFeatureSettingProvider;

  private final Provider<GetNetworkStatus> getNetworkStatusProvider;

  private final Provider<ShowSnackbar> showSnackbarProvider;

  private final Provider<AuthenticationService> authenticationServiceProvider;

  private final Provider<MainAnalyticsInteractor> mainAnalyticsInteractorProvider;

  private final Provider<SetupFlowAnalyticsInteractor> setupFlowAnalyticsInteractorProvider;

  private final Provider<FetchUser> fetchUserProvider;

  private final Provider<GetSubscription> getSubscriptionProvider;

  private final Provider<GetSafelistingFeatureAccess> getSafelistingFeatureAccessProvider;

  private final Provider<Navigator> navigatorProvider;

  /**
   * The parameter order here must match create() and newInstance. Only the providers are stored,
   * so building the factory does not touch any dependency.
   */
  public AccountViewModel_Factory(Provider<Environment> environmentProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<AreDebugFeaturesEnabled> areDebugFeaturesEnabledProvider,
      Provider<GetLocalFeatureSetting> getLocalFeatureSettingProvider,
      Provider<GetNetworkStatus> getNetworkStatusProvider,
      Provider<ShowSnackbar> showSnackbarProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<MainAnalyticsInteractor> mainAnalyticsInteractorProvider,
      Provider<SetupFlowAnalyticsInteractor> setupFlowAnalyticsInteractorProvider,
      Provider<FetchUser> fetchUserProvider, Provider<GetSubscription> getSubscriptionProvider,
      Provider<GetSafelistingFeatureAccess> getSafelistingFeatureAccessProvider,
      Provider<Navigator> navigatorProvider) {
    // Each provider is saved without calling it. Deferring resolution to get() lets a provider
    // hand out a new or a shared object each time the view model is built.
    this.environmentProvider = environmentProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.areDebugFeaturesEnabledProvider = areDebugFeaturesEnabledProvider;
    this.getLocalFeatureSettingProvider = getLocalFeatureSettingProvider;
    this.getNetworkStatusProvider = getNetworkStatusProvider;
    this.showSnackbarProvider = showSnackbarProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.mainAnalyticsInteractorProvider = mainAnalyticsInteractorProvider;
    this.setupFlowAnalyticsInteractorProvider = setupFlowAnalyticsInteractorProvider;
    this.fetchUserProvider = fetchUserProvider;
    this.getSubscriptionProvider = getSubscriptionProvider;
    this.getSafelistingFeatureAccessProvider = getSafelistingFeatureAccessProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public AccountViewModel get() {
    // All thirteen providers are invoked in argument order on every call. An exception from any of
    // them stops resolution there and leaves no view model behind.
    return newInstance(environmentProvider.get(), userPreferencesProvider.get(), areDebugFeaturesEnabledProvider.get(), getLocalFeatureSettingProvider.get(), getNetworkStatusProvider.get(), showSnackbarProvider.get(), authenticationServiceProvider.get(), mainAnalyticsInteractorProvider.get(), setupFlowAnalyticsInteractorProvider.get(), fetchUserProvider.get(), getSubscriptionProvider.get(), getSafelistingFeatureAccessProvider.get(), navigatorProvider.get());
  }

  /**
   * Mirrors the constructor exactly and adds no logic, so a caller can obtain a factory without
   * naming the constructor.
   */
  public static AccountViewModel_Factory create(Provider<Environment> environmentProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<AreDebugFeaturesEnabled> areDebugFeaturesEnabledProvider,
      Provider<GetLocalFeatureSetting> getLocalFeatureSettingProvider,
      Provider<GetNetworkStatus> getNetworkStatusProvider,
      Provider<ShowSnackbar> showSnackbarProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<MainAnalyticsInteractor> mainAnalyticsInteractorProvider,
      Provider<SetupFlowAnalyticsInteractor> setupFlowAnalyticsInteractorProvider,
      Provider<FetchUser> fetchUserProvider, Provider<GetSubscription> getSubscriptionProvider,
      Provider<GetSafelistingFeatureAccess> getSafelistingFeatureAccessProvider,
      Provider<Navigator> navigatorProvider) {
    return new AccountViewModel_Factory(environmentProvider, userPreferencesProvider, areDebugFeaturesEnabledProvider, getLocalFeatureSettingProvider, getNetworkStatusProvider, showSnackbarProvider, authenticationServiceProvider, mainAnalyticsInteractorProvider, setupFlowAnalyticsInteractorProvider, fetchUserProvider, getSubscriptionProvider, getSafelistingFeatureAccessProvider, navigatorProvider);
  }

  /**
   * Lets a caller that already holds every dependency build the view model directly, bypassing the
   * providers and get().
   */
  public static AccountViewModel newInstance(Environment environment,
      UserPreferences userPreferences, AreDebugFeaturesEnabled areDebugFeaturesEnabled,
      GetLocalFeatureSetting getLocalFeatureSetting, GetNetworkStatus getNetworkStatus,
      ShowSnackbar showSnackbar, AuthenticationService authenticationService,
      MainAnalyticsInteractor mainAnalyticsInteractor,
      SetupFlowAnalyticsInteractor setupFlowAnalyticsInteractor, FetchUser fetchUser,
      GetSubscription getSubscription, GetSafelistingFeatureAccess getSafelistingFeatureAccess,
      Navigator navigator) {
    // The thirteen parameter types are all distinct, so a reordering that disagreed with the
    // AccountViewModel constructor would fail to compile.
    return new AccountViewModel(environment, userPreferences, areDebugFeaturesEnabled, getLocalFeatureSetting, getNetworkStatus, showSnackbar, authenticationService, mainAnalyticsInteractor, setupFlowAnalyticsInteractor, fetchUser, getSubscription, getSafelistingFeatureAccess, navigator);
  }
}
