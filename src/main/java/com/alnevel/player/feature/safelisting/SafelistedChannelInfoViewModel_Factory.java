/*
 * Creates SafelistedChannelInfoViewModel for Dagger from five providers: a removal action for
 * safelisted platforms, a dialog controller, a snackbar action, a resolved-locale lookup and a
 * time source. create or the constructor stores the providers. get resolves all five and passes
 * them to newInstance, which calls the constructor with the arguments in the same order.
 */
package com.alnevel.player.feature.safelisting;

import com.alnevel.player.app.GetResolvedLocale;
import com.alnevel.player.app.Time;
import com.alnevel.player.app.dialog.DialogController;
import com.alnevel.player.safelisting.RemoveSafelistedPlatform;
import com.alnevel.player.ui.snackbar.ShowSnackbar;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SafelistedChannelInfoViewModel_Factory implements Factory<SafelistedChannelInfoViewModel> {
  /**
   * Every field is a Provider, so the dependency is obtained only when get is called, not when the
   * factory is built.
   */
  private final Provider<RemoveSafelistedPlatform> removeSafelistedPlatformProvider;

  private final Provider<DialogController> dialogControllerProvider;

  private final Provider<ShowSnackbar> showSnackbarProvider;

  private final Provider<GetResolvedLocale> getResolvedLocaleProvider;

  /**
   * The time source comes from a provider like the rest, which lets the binding behind it decide
   * which clock the view model receives.
   */
  private final Provider<Time> timeProvider;

  public SafelistedChannelInfoViewModel_Factory(
      Provider<RemoveSafelistedPlatform> removeSafelistedPlatformProvider,
      Provider<DialogController> dialogControllerProvider,
      Provider<ShowSnackbar> showSnackbarProvider,
      Provider<GetResolvedLocale> getResolvedLocaleProvider, Provider<Time> timeProvider) {
    this.removeSafelistedPlatformProvider = removeSafelistedPlatformProvider;
    this.dialogControllerProvider = dialogControllerProvider;
    this.showSnackbarProvider = showSnackbarProvider;
    this.getResolvedLocaleProvider = getResolvedLocaleProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public SafelistedChannelInfoViewModel get() {
    // All five providers are called on every get, in field order, and a new view model is returned
    // each time.
    return newInstance(removeSafelistedPlatformProvider.get(), dialogControllerProvider.get(), showSnackbarProvider.get(), getResolvedLocaleProvider.get(), timeProvider.get());
  }

  public static SafelistedChannelInfoViewModel_Factory create(
      Provider<RemoveSafelistedPlatform> removeSafelistedPlatformProvider,
      Provider<DialogController> dialogControllerProvider,
      Provider<ShowSnackbar> showSnackbarProvider,
      Provider<GetResolvedLocale> getResolvedLocaleProvider, Provider<Time> timeProvider) {
    // Wraps the given providers in a new factory without resolving any of them.
    return new SafelistedChannelInfoViewModel_Factory(removeSafelistedPlatformProvider, dialogControllerProvider, showSnackbarProvider, getResolvedLocaleProvider, timeProvider);
  }

  public static SafelistedChannelInfoViewModel newInstance(
      RemoveSafelistedPlatform removeSafelistedPlatform, DialogController dialogController,
      ShowSnackbar showSnackbar, GetResolvedLocale getResolvedLocale, Time time) {
    // Constructs the view model from resolved dependencies; the parameter order must match the
    // view model's constructor.
    return new SafelistedChannelInfoViewModel(removeSafelistedPlatform, dialogController, showSnackbar, getResolvedLocale, time);
  }
}
