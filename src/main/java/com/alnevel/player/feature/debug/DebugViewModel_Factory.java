/*
 * Constructs DebugViewModel from thirteen injected Providers, covering the environment, user
 * preferences, experiment assignments and forced decisions, account and user ids, a local feature
 * setting, snackbars and the playlist repository. The constructor and create() just capture the
 * providers. get() resolves every one in declaration order and hands the results to newInstance,
 * the only place the view model constructor is called. The field order, the parameter order of all
 * three methods and the view model constructor signature have to agree.
 */
package com.alnevel.player.feature.debug;

import com.alnevel.player.account.GetMainAccountId;
import com.alnevel.player.analytics.GetAnonymousUserId;
import com.alnevel.player.app.GetLocalFeatureSetting;
import com.alnevel.player.app.GetStickyForcedDecision;
import com.alnevel.player.app.SetEnvironment;
import com.alnevel.player.app.SetStickyForcedDecision;
import com.alnevel.player.auth.GetLoggedInUserId;
import com.alnevel.player.experiment.GetAllAssignments;
import com.alnevel.player.experiment.SetForcedDecision;
import com.alnevel.player.offline.PlaylistRepository;
import com.alnevel.player.storage.UserPreferences;
import com.alnevel.player.ui.snackbar.ShowSnackbar;
import com.alnevel.player.util.Environment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DebugViewModel_Factory implements Factory<DebugViewModel> {
  /**
   * Each provider field is final and read only in get(); the references are kept for the factory's
   * whole lifetime.
   */
  private final Provider<Environment> environmentProvider;

  private final Provider<SetEnvironment> setEnvironmentProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<GetAllAssignments> getAllAssignmentsProvider;

  private final Provider<GetStickyForcedDecision> getStickyForcedDecisionProvider;

  private final Provider<SetStickyForcedDecision> setStickyForcedDecisionProvider;

  private final Provider<SetForcedDecision> setForcedDecisionProvider;

  private final Provider<GetLoggedInUserId> getLoggedInUserIdProvider;

  private final Provider<GetMainAccountId> getMainAccountIdProvider;

  private final Provider<GetAnonymousUserId> getAnonymousUserIdProvider;

  private final Provider<GetLocalFeatureSetting> getLocalFeatureSettingProvider;

  private final Provider<ShowSnackbar> showSnackbarProvider;

  private final Provider<PlaylistRepository> playlistRepositoryProvider;

  /**
   * Assigns the thirteen providers as given, with no null checks. A missing provider shows up as a
   * NullPointerException when get() first calls it, not here.
   */
  public DebugViewModel_Factory(Provider<Environment> environmentProvider,
      Provider<SetEnvironment> setEnvironmentProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<GetAllAssignments> getAllAssignmentsProvider,
      Provider<GetStickyForcedDecision> getStickyForcedDecisionProvider,
      Provider<SetStickyForcedDecision> setStickyForcedDecisionProvider,
      Provider<SetForcedDecision> setForcedDecisionProvider,
      Provider<GetLoggedInUserId> getLoggedInUserIdProvider,
      Provider<GetMainAccountId> getMainAccountIdProvider,
      Provider<GetAnonymousUserId> getAnonymousUserIdProvider,
      Provider<GetLocalFeatureSetting> getLocalFeatureSettingProvider,
      Provider<ShowSnackbar> showSnackbarProvider,
      Provider<PlaylistRepository> playlistRepositoryProvider) {
    this.environmentProvider = environmentProvider;
    this.setEnvironmentProvider = setEnvironmentProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.getAllAssignmentsProvider = getAllAssignmentsProvider;
    this.getStickyForcedDecisionProvider = getStickyForcedDecisionProvider;
    this.setStickyForcedDecisionProvider = setStickyForcedDecisionProvider;
    this.setForcedDecisionProvider = setForcedDecisionProvider;
    this.getLoggedInUserIdProvider = getLoggedInUserIdProvider;
    this.getMainAccountIdProvider = getMainAccountIdProvider;
    this.getAnonymousUserIdProvider = getAnonymousUserIdProvider;
    this.getLocalFeatureSettingProvider = getLocalFeatureSettingProvider;
    this.showSnackbarProvider = showSnackbarProvider;
    this.playlistRepositoryProvider = playlistRepositoryProvider;
  }

  @Override
  public DebugViewModel get() {
    // Arguments evaluate left to right, so environmentProvider is queried first and
    // playlistRepositoryProvider last. An exception from any provider stops the chain before later
    // providers run and before DebugViewModel is constructed. Nothing is cached, so every call
    // builds a new DebugViewModel; whether dependencies are shared across calls is left to each
    // provider's own scoping.
    return newInstance(environmentProvider.get(), setEnvironmentProvider.get(), userPreferencesProvider.get(), getAllAssignmentsProvider.get(), getStickyForcedDecisionProvider.get(), setStickyForcedDecisionProvider.get(), setForcedDecisionProvider.get(), getLoggedInUserIdProvider.get(), getMainAccountIdProvider.get(), getAnonymousUserIdProvider.get(), getLocalFeatureSettingProvider.get(), showSnackbarProvider.get(), playlistRepositoryProvider.get());
  }

  /**
   * Same as calling the constructor: each call returns a new factory holding the provider
   * references passed in.
   */
  public static DebugViewModel_Factory create(Provider<Environment> environmentProvider,
      Provider<SetEnvironment> setEnvironmentProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<GetAllAssignments> getAllAssignmentsProvider,
      Provider<GetStickyForcedDecision> getStickyForcedDecisionProvider,
      Provider<SetStickyForcedDecision> setStickyForcedDecisionProvider,
      Provider<SetForcedDecision> setForcedDecisionProvider,
      Provider<GetLoggedInUserId> getLoggedInUserIdProvider,
      Provider<GetMainAccountId> getMainAccountIdProvider,
      Provider<GetAnonymousUserId> getAnonymousUserIdProvider,
      Provider<GetLocalFeatureSetting> getLocalFeatureSettingProvider,
      Provider<ShowSnackbar> showSnackbarProvider,
      Provider<PlaylistRepository> playlistRepositoryProvider) {
    return new DebugViewModel_Factory(environmentProvider, setEnvironmentProvider, userPreferencesProvider, getAllAssignmentsProvider, getStickyForcedDecisionProvider, setStickyForcedDecisionProvider, setForcedDecisionProvider, getLoggedInUserIdProvider, getMainAccountIdProvider, getAnonymousUserIdProvider, getLocalFeatureSettingProvider, showSnackbarProvider, playlistRepositoryProvider);
  }

  /**
   * Builds the view model directly from resolved values, skipping the providers. The parameter
   * order mirrors the DebugViewModel constructor one to one, so a new dependency must be inserted
   * at the same position here, in get(), in create(), in the constructor and in the field list.
   */
  public static DebugViewModel newInstance(Environment environment,
      SetEnvironment setEnvironment, UserPreferences userPreferences,
      GetAllAssignments getAllAssignments, GetStickyForcedDecision getStickyForcedDecision,
      SetStickyForcedDecision setStickyForcedDecision, SetForcedDecision setForcedDecision,
      GetLoggedInUserId getLoggedInUserId, GetMainAccountId getMainAccountId,
      GetAnonymousUserId getAnonymousUserId, GetLocalFeatureSetting getLocalFeatureSetting,
      ShowSnackbar showSnackbar, PlaylistRepository playlistRepository) {
    return new DebugViewModel(environment, setEnvironment, userPreferences, getAllAssignments, getStickyForcedDecision, setStickyForcedDecision, setForcedDecision, getLoggedInUserId, getMainAccountId, getAnonymousUserId, getLocalFeatureSetting, showSnackbar, playlistRepository);
  }
}
