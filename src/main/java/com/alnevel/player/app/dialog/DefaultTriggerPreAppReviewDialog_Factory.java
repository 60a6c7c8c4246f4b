/*
 * Supplies DefaultTriggerPreAppReviewDialog instances wired with user preferences, a
 * DialogController and a MainAnalyticsInteractor. create captures the three providers once, and
 * each get resolves them and passes the results through newInstance to the constructor.
 */
package com.alnevel.player.app.dialog;

import com.alnevel.player.analytics.interactors.MainAnalyticsInteractor;
import com.alnevel.player.storage.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultTriggerPreAppReviewDialog_Factory implements Factory<DefaultTriggerPreAppReviewDialog> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<DialogController> dialogControllerProvider;

  private final Provider<MainAnalyticsInteractor> maiProvider;

  public DefaultTriggerPreAppReviewDialog_Factory(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<DialogController> dialogControllerProvider,
      Provider<MainAnalyticsInteractor> maiProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.dialogControllerProvider = dialogControllerProvider;
    this.maiProvider = maiProvider;
  }

  @Override
  public DefaultTriggerPreAppReviewDialog get() {
    // Providers are resolved on every call, in the order preferences, controller, analytics
    // interactor. A new dialog object is returned each time, even when the providers hand back the
    // same dependencies.
    return newInstance(
        userPreferencesProvider.get(), dialogControllerProvider.get(), maiProvider.get());
  }

  public static DefaultTriggerPreAppReviewDialog_Factory create(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<DialogController> dialogControllerProvider,
      Provider<MainAnalyticsInteractor> maiProvider) {
    return new DefaultTriggerPreAppReviewDialog_Factory(userPreferencesProvider, dialogControllerProvider, maiProvider);
  }

  /**
   * This is the direct construction path that get uses, and it also works without providers, for
   * example with hand-made dependencies.
   */
  public static DefaultTriggerPreAppReviewDialog newInstance(UserPreferences userPreferences,
      DialogController dialogController, MainAnalyticsInteractor mai) {
    return new DefaultTriggerPreAppReviewDialog(userPreferences, dialogController, mai);
  }
}
