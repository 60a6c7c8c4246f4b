/*
 * Builds IntroViewModel instances for the dependency graph by holding one Provider for each
 * constructor dependency and resolving all of them on every request. The graph gets the factory
 * through the constructor or through create, then calls get whenever a view model is wanted. get
 * pulls a value from each provider in constructor order and passes the values to newInstance, the
 * only place that calls the IntroViewModel constructor. The only state is the seven final
 * providers, and each provider decides whether it returns a new or a reused dependency.
 */
package com.alnevel.player.feature.intro;

import com.alnevel.player.analytics.TrackScreenVisit;
import com.alnevel.player.analytics.interactors.MainAnalyticsInteractor;
import com.alnevel.player.app.AreDebugFeaturesEnabled;
import com.alnevel.player.auth.AuthenticationService;
import com.alnevel.player.navigation.Navigator;
import com.alnevel.player.ui.snackbar.ShowSnackbar;
import com.alnevel.player.updates.CheckClientVersion;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntroViewModel_Factory implements Factory<IntroViewModel> {
  /**
   * Every provider field is asked for a value again on each get call and never cached, so the view
   * model gets whatever its provider yields at that moment.
   */
  private final Provider<AuthenticationService> authenticationServiceProvider;

  private final Provider<TrackScreenVisit> trackScreenVisitProvider;

  private final Provider<AreDebugFeaturesEnabled> areDebugFeaturesEnabledProvider;

  private final Provider<MainAnalyticsInteractor> mainAnalyticsInteractorProvider;

  private final Provider<ShowSnackbar> showSnackbarProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<CheckClientVersion> checkClientVersionProvider;

  public IntroViewModel_Factory(Provider<AuthenticationService> authenticationServiceProvider,
      Provider<TrackScreenVisit> trackScreenVisitProvider,
      Provider<AreDebugFeaturesEnabled> areDebugFeaturesEnabledProvider,
      Provider<MainAnalyticsInteractor> mainAnalyticsInteractorProvider,
      Provider<ShowSnackbar> showSnackbarProvider, Provider<Navigator> navigatorProvider,
      Provider<CheckClientVersion> checkClientVersionProvider) {
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.trackScreenVisitProvider = trackScreenVisitProvider;
    this.areDebugFeaturesEnabledProvider = areDebugFeaturesEnabledProvider;
    this.mainAnalyticsInteractorProvider = mainAnalyticsInteractorProvider;
    this.showSnackbarProvider = showSnackbarProvider;
    this.navigatorProvider = navigatorProvider;
    this.checkClientVersionProvider = checkClientVersionProvider;
  }

  @Override
  public IntroViewModel get() {
    // The argument order must match newInstance's parameters; every type here is different, so a
    // swap fails to compile instead of sending a dependency to the wrong slot.
    return newInstance(authenticationServiceProvider.get(), trackScreenVisitProvider.get(), areDebugFeaturesEnabledProvider.get(), mainAnalyticsInteractorProvider.get(), showSnackbarProvider.get(), navigatorProvider.get(), checkClientVersionProvider.get());
  }

  public static IntroViewModel_Factory create(
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<TrackScreenVisit> trackScreenVisitProvider,
      Provider<AreDebugFeaturesEnabled> areDebugFeaturesEnabledProvider,
      Provider<MainAnalyticsInteractor> mainAnalyticsInteractorProvider,
      Provider<ShowSnackbar> showSnackbarProvider, Provider<Navigator> navigatorProvider,
      Provider<CheckClientVersion> checkClientVersionProvider) {
    return new IntroViewModel_Factory(authenticationServiceProvider, trackScreenVisitProvider, areDebugFeaturesEnabledProvider, mainAnalyticsInteractorProvider, showSnackbarProvider, navigatorProvider, checkClientVersionProvider);
  }

  /**
   * Takes dependencies that are already resolved, so a caller holding instances can build the view
   * model without wrapping them in providers.
   */
  public static IntroViewModel newInstance(AuthenticationService authenticationService,
      TrackScreenVisit trackScreenVisit, AreDebugFeaturesEnabled areDebugFeaturesEnabled,
      MainAnalyticsInteractor mainAnalyticsInteractor, ShowSnackbar showSnackbar,
      Navigator navigator, CheckClientVersion checkClientVersion) {
    return new IntroViewModel(authenticationService, trackScreenVisit, areDebugFeaturesEnabled, mainAnalyticsInteractor, showSnackbar, navigator, checkClientVersion);
  }
}
