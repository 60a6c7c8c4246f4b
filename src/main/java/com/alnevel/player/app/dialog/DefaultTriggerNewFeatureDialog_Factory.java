/*
 * Builds DefaultTriggerNewFeatureDialog objects for dependency injection by pulling its five
 * collaborators from providers held since construction. The injector calls create once to capture
 * the providers, then calls get whenever it needs an instance. get resolves each provider and
 * hands the results to newInstance, which runs the constructor. newInstance can also be called
 * directly with ready-made objects, skipping the providers.
 */
package com.alnevel.player.app.dialog;

import com.alnevel.player.app.EspressoMode;
import com.alnevel.player.app.GetLocalFeatureSetting;
import com.alnevel.player.eventlog.TrackEventLog;
import com.alnevel.player.storage.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultTriggerNewFeatureDialog_Factory implements Factory<DefaultTriggerNewFeatureDialog> {
  /**
   * Providers are stored unresolved, so nothing is built until get runs. Resolving them in the
   * constructor would fix one set of dependencies for every later get.
   */
  private final Provider<DialogController> dialogControllerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<GetLocalFeatureSetting> getLocalFeatureSettingProvider;

  private final Provider<TrackEventLog> trackEventLogProvider;

  private final Provider<EspressoMode> espressoModeProvider;

  public DefaultTriggerNewFeatureDialog_Factory(
      Provider<DialogController> dialogControllerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<GetLocalFeatureSetting> getLocalFeatureSettingProvider,
      Provider<TrackEventLog> trackEventLogProvider, Provider<EspressoMode> espressoModeProvider) {
    this.dialogControllerProvider = dialogControllerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.getLocalFeatureSettingProvider = getLocalFeatureSettingProvider;
    this.trackEventLogProvider = trackEventLogProvider;
    this.espressoModeProvider = espressoModeProvider;
  }

  @Override
  public DefaultTriggerNewFeatureDialog get() {
    // Each call resolves all five providers afresh, left to right in argument order, so any
    // sharing of instances comes only from how each provider is scoped. The argument order must
    // match the parameter order of newInstance.
    return newInstance(
        dialogControllerProvider.get(),
        userPreferencesProvider.get(),
        getLocalFeatureSettingProvider.get(),
        trackEventLogProvider.get(),
        espressoModeProvider.get());
  }

  public static DefaultTriggerNewFeatureDialog_Factory create(
      Provider<DialogController> dialogControllerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<GetLocalFeatureSetting> getLocalFeatureSettingProvider,
      Provider<TrackEventLog> trackEventLogProvider, Provider<EspressoMode> espressoModeProvider) {
    return new DefaultTriggerNewFeatureDialog_Factory(dialogControllerProvider, userPreferencesProvider, getLocalFeatureSettingProvider, trackEventLogProvider, espressoModeProvider);
  }

  public static DefaultTriggerNewFeatureDialog newInstance(DialogController dialogController,
      UserPreferences userPreferences, GetLocalFeatureSetting getLocalFeatureSetting,
      TrackEventLog trackEventLog, EspressoMode espressoMode) {
    return new DefaultTriggerNewFeatureDialog(dialogController, userPreferences, getLocalFeatureSetting, trackEventLog, espressoMode);
  }
}
