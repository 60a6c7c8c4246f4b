/*
 * Builds PersonalizeSetupViewModel instances for Dagger from ten providers, one for each
 * constructor dependency. The constructor or the static create method stores the providers without
 * calling them. Each get() call then asks every provider for a value and passes the ten values, in
 * constructor order, to newInstance, which calls the view model constructor. The factory keeps no
 * state besides the providers. Whether two view models share a dependency therefore depends on how
 * that dependency's provider is scoped, not on this class. Code that already has the dependencies
 * can call newInstance directly and skip the providers.
 */
package com.alnevel.player.feature.personalize;

import com.alnevel.player.analytics.TrackScreenVisit;
import com.alnevel.player.analytics.interactors.SetupFlowAnalyticsInteractor;
import com.alnevel.player.navigation.Navigator;
import com.alnevel.player.personalization.GetContentPreferences;
import com.alnevel.player.personalization.GetMusicPreferences;
import com.alnevel.player.personalization.GetPlatformPreferences;
import com.alnevel.player.personalization.SetContentPreferences;
import com.alnevel.player.personalization.SetMusicPreferences;
import com.alnevel.player.personalization.SetPlatformPreferences;
import com.alnevel.player.ui.snackbar.ShowSnackbar;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PersonalizeSetupViewModel_Factory implements Factory<PersonalizeSetupViewModel> {
  // Each provider field is written once in the constructor and read only in get(). Get and set use
  // cases for the same preference kind come from separate providers, so their binding decides
  // whether they share any backing object.
  private final Provider<GetMusicPreferences> getMusicPreferencesProvider;

  private final Provider<SetMusicPreferences> setMusicPreferencesProvider;

  private final Provider<GetContentPreferences> getContentPreferencesProvider;

  private final Provider<SetContentPreferences> setContentPreferencesProvider;

  private final Provider<GetPlatformPreferences> getPlatformPreferencesProvider;

  private final Provider<SetPlatformPreferences> setPlatformPreferencesProvider;

  private final Provider<ShowSnackbar> showSnackbarProvider;

  private final Provider<SetupFlowAnalyticsInteractor> analyticsInteractorProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<TrackScreenVisit> trackScreenVisitProvider;

  // The constructor only stores the references. No dependency is resolved here, so a provider
  // whose binding would fail does not fail until get() is called.
  public PersonalizeSetupViewModel_Factory(
      Provider<GetMusicPreferences> getMusicPreferencesProvider,
      Provider<SetMusicPreferences> setMusicPreferencesProvider,
      Provider<GetContentPreferences> getContentPreferencesProvider,
      Provider<SetContentPreferences> setContentPreferencesProvider,
      Provider<GetPlatformPreferences> getPlatformPreferencesProvider,
      Provider<SetPlatformPreferences> setPlatformPreferencesProvider,
      Provider<ShowSnackbar> showSnackbarProvider,
      Provider<SetupFlowAnalyticsInteractor> analyticsInteractorProvider,
      Provider<Navigator> navigatorProvider, Provider<TrackScreenVisit> trackScreenVisitProvider) {
    this.getMusicPreferencesProvider = getMusicPreferencesProvider;
    this.setMusicPreferencesProvider = setMusicPreferencesProvider;
    this.getContentPreferencesProvider = getContentPreferencesProvider;
    this.setContentPreferencesProvider = setContentPreferencesProvider;
    this.getPlatformPreferencesProvider = getPlatformPreferencesProvider;
    this.setPlatformPreferencesProvider = setPlatformPreferencesProvider;
    this.showSnackbarProvider = showSnackbarProvider;
    this.analyticsInteractorProvider = analyticsInteractorProvider;
    this.navigatorProvider = navigatorProvider;
    this.trackScreenVisitProvider = trackScreenVisitProvider;
  }

  // Every call builds a new PersonalizeSetupViewModel and calls get() on all ten providers once
  // each. An unscoped provider therefore yields a fresh dependency per view model, and an
  // exception from any provider stops construction before the constructor runs.
  @Override
  public PersonalizeSetupViewModel get() {
    return newInstance(getMusicPreferencesProvider.get(), setMusicPreferencesProvider.get(), getContentPreferencesProvider.get(), setContentPreferencesProvider.get(), getPlatformPreferencesProvider.get(), setPlatformPreferencesProvider.get(), showSnackbarProvider.get(), analyticsInteractorProvider.get(), navigatorProvider.get(), trackScreenVisitProvider.get());
  }

  // This static alternative to the constructor gives the same result. It returns a new factory on
  // each call, so two calls with the same providers give two distinct but equivalent factories.
  public static PersonalizeSetupViewModel_Factory create(
      Provider<GetMusicPreferences> getMusicPreferencesProvider,
      Provider<SetMusicPreferences> setMusicPreferencesProvider,
      Provider<GetContentPreferences> getContentPreferencesProvider,
      Provider<SetContentPreferences> setContentPreferencesProvider,
      Provider<GetPlatformPreferences> getPlatformPreferencesProvider,
      Provider<SetPlatformPreferences> setPlatformPreferencesProvider,
      Provider<ShowSnackbar> showSnackbarProvider,
      Provider<SetupFlowAnalyticsInteractor> analyticsInteractorProvider,
      Provider<Navigator> navigatorProvider, Provider<TrackScreenVisit> trackScreenVisitProvider) {
    return new PersonalizeSetupViewModel_Factory(getMusicPreferencesProvider, setMusicPreferencesProvider, getContentPreferencesProvider, setContentPreferencesProvider, getPlatformPreferencesProvider, setPlatformPreferencesProvider, showSnackbarProvider, analyticsInteractorProvider, navigatorProvider, trackScreenVisitProvider);
  }

  // Arguments are passed straight to the view model constructor in the same order, with no null
  // checks or conversion at this level.
  public static PersonalizeSetupViewModel newInstance(GetMusicPreferences getMusicPreferences,
      SetMusicPreferences setMusicPreferences, GetContentPreferences getContentPreferences,
      SetContentPreferences setContentPreferences,
      GetPlatformPreferences getPlatformPreferences,
      SetPlatformPreferences setPlatformPreferences, ShowSnackbar showSnackbar,
      SetupFlowAnalyticsInteractor analyticsInteractor, Navigator navigator,
      TrackScreenVisit trackScreenVisit) {
    return new PersonalizeSetupViewModel(getMusicPreferences, setMusicPreferences, getContentPreferences, setContentPreferences, getPlatformPreferences, setPlatformPreferences, showSnackbar, analyticsInteractor, navigator, trackScreenVisit);
  }
}
