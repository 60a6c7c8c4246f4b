/*
 * Builds PersonalizeWelcomeViewModel instances for Dagger from three providers, covering
 * navigation, stored user preferences and setup-flow analytics. The providers are stored at
 * construction. Each get() call resolves all three and passes the values to newInstance, which
 * calls the view model constructor. newInstance can also be called directly when the dependencies
 * are already available.
 */
package com.alnevel.player.feature.personalize;

import com.alnevel.player.analytics.interactors.SetupFlowAnalyticsInteractor;
import com.alnevel.player.navigation.Navigator;
import com.alnevel.player.storage.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PersonalizeWelcomeViewModel_Factory implements Factory<PersonalizeWelcomeViewModel> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<SetupFlowAnalyticsInteractor> analyticsInteractorProvider;

  // Only references are stored here, so no dependency is created until get() runs.
  public PersonalizeWelcomeViewModel_Factory(Provider<Navigator> navigatorProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<SetupFlowAnalyticsInteractor> analyticsInteractorProvider) {
    this.navigatorProvider = navigatorProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.analyticsInteractorProvider = analyticsInteractorProvider;
  }

  // Each call returns a new view model and calls get() on all three providers. A scoped provider
  // hands back its shared object, and an unscoped one yields a fresh dependency per call.
  @Override
  public PersonalizeWelcomeViewModel get() {
    return newInstance(navigatorProvider.get(), userPreferencesProvider.get(), analyticsInteractorProvider.get());
  }

  public static PersonalizeWelcomeViewModel_Factory create(
      Provider<Navigator> navigatorProvider, Provider<UserPreferences> userPreferencesProvider,
      Provider<SetupFlowAnalyticsInteractor> analyticsInteractorProvider) {
    return new PersonalizeWelcomeViewModel_Factory(navigatorProvider, userPreferencesProvider, analyticsInteractorProvider);
  }

  public static PersonalizeWelcomeViewModel newInstance(Navigator navigator,
      UserPreferences userPreferences, SetupFlowAnalyticsInteractor analyticsInteractor) {
    return new PersonalizeWelcomeViewModel(navigator, userPreferences, analyticsInteractor);
  }
}
