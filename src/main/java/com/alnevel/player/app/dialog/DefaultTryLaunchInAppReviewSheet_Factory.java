/*
 * Supplies DefaultTryLaunchInAppReviewSheet instances from a DialogController provider and a
 * MainAnalyticsInteractor provider. get resolves both providers each time it runs and builds a new
 * object through newInstance, while create only wraps the providers.
 */
package com.alnevel.player.app.dialog;

import com.alnevel.player.analytics.interactors.MainAnalyticsInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultTryLaunchInAppReviewSheet_Factory implements Factory<DefaultTryLaunchInAppReviewSheet> {
  private final Provider<DialogController> dialogControllerProvider;

  private final Provider<MainAnalyticsInteractor> maiProvider;

  public DefaultTryLaunchInAppReviewSheet_Factory(Provider<DialogController> dialogControllerProvider,
      Provider<MainAnalyticsInteractor> maiProvider) {
    this.dialogControllerProvider = dialogControllerProvider;
    this.maiProvider = maiProvider;
  }

  @Override
  public DefaultTryLaunchInAppReviewSheet get() {
    // The controller is resolved before the analytics interactor. Neither is cached by this
    // factory, so each get sees whatever the providers currently return.
    return newInstance(dialogControllerProvider.get(), maiProvider.get());
  }

  public static DefaultTryLaunchInAppReviewSheet_Factory create(
      Provider<DialogController> dialogControllerProvider,
      Provider<MainAnalyticsInteractor> maiProvider) {
    return new DefaultTryLaunchInAppReviewSheet_Factory(dialogControllerProvider, maiProvider);
  }

  public static DefaultTryLaunchInAppReviewSheet newInstance(DialogController dialogController,
      MainAnalyticsInteractor mai) {
    return new DefaultTryLaunchInAppReviewSheet(dialogController, mai);
  }
}
