/*
 * Builds DialogViewModel instances from a DialogController, a MainAnalyticsInteractor and a
 * TryLaunchInAppReviewSheet. The DialogViewModel that DialogViewModel_HiltModules.BindsModule
 * takes as its argument is the type built here. create stores the three providers, get resolves
 * them on each call, and newInstance runs the constructor.
 */
package com.alnevel.player.app.dialog;

import com.alnevel.player.analytics.interactors.MainAnalyticsInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DialogViewModel_Factory implements Factory<DialogViewModel> {
  private final Provider<DialogController> dialogControllerProvider;

  private final Provider<MainAnalyticsInteractor> maiProvider;

  /**
   * This is held as the TryLaunchInAppReviewSheet type rather than a concrete class, so whichever
   * implementation the graph binds to that type is injected.
   */
  private final Provider<TryLaunchInAppReviewSheet> tryLaunchInAppReviewSheetProvider;

  public DialogViewModel_Factory(Provider<DialogController> dialogControllerProvider,
      Provider<MainAnalyticsInteractor> maiProvider,
      Provider<TryLaunchInAppReviewSheet> tryLaunchInAppReviewSheetProvider) {
    this.dialogControllerProvider = dialogControllerProvider;
    this.maiProvider = maiProvider;
    this.tryLaunchInAppReviewSheetProvider = tryLaunchInAppReviewSheetProvider;
  }

  @Override
  public DialogViewModel get() {
    // Returns a new view model per call, with the three providers resolved in parameter order.
    return newInstance(dialogControllerProvider.get(), maiProvider.get(), tryLaunchInAppReviewSheetProvider.get());
  }

  public static DialogViewModel_Factory create(
      Provider<DialogController> dialogControllerProvider,
      Provider<MainAnalyticsInteractor> maiProvider,
      Provider<TryLaunchInAppReviewSheet> tryLaunchInAppReviewSheetProvider) {
    return new DialogViewModel_Factory(dialogControllerProvider, maiProvider, tryLaunchInAppReviewSheetProvider);
  }

  public static DialogViewModel newInstance(DialogController dialogController,
      MainAnalyticsInteractor mai, TryLaunchInAppReviewSheet tryLaunchInAppReviewSheet) {
    return new DialogViewModel(dialogController, mai, tryLaunchInAppReviewSheet);
  }
}
