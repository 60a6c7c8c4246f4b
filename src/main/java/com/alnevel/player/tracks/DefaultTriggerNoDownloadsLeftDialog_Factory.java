/*
 * Supplies DefaultTriggerNoDownloadsLeftDialog with five collaborators. Four match the
 * downloads-left trigger: the dialog controller, download-status reader, resolved-locale lookup
 * and Time source; the fifth is a ShowSnackbar action. get() resolves every provider on each call
 * and newInstance hands the values to the constructor, so each request produces a separate trigger
 * object.
 */
package com.alnevel.player.tracks;

import com.alnevel.player.app.GetResolvedLocale;
import com.alnevel.player.app.Time;
import com.alnevel.player.app.dialog.DialogController;
import com.alnevel.player.ui.snackbar.ShowSnackbar;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultTriggerNoDownloadsLeftDialog_Factory implements Factory<DefaultTriggerNoDownloadsLeftDialog> {
  private final Provider<DialogController> dialogControllerProvider;

  private final Provider<GetDownloadStatus> getDownloadStatusProvider;

  private final Provider<GetResolvedLocale> getResolvedLocaleProvider;

  private final Provider<Time> timeProvider;

  /**
   * The one provider this factory has beyond the four it shares with the downloads-left factory.
   */
  private final Provider<ShowSnackbar> showSnackbarProvider;

  public DefaultTriggerNoDownloadsLeftDialog_Factory(
      Provider<DialogController> dialogControllerProvider,
      Provider<GetDownloadStatus> getDownloadStatusProvider,
      Provider<GetResolvedLocale> getResolvedLocaleProvider, Provider<Time> timeProvider,
      Provider<ShowSnackbar> showSnackbarProvider) {
    this.dialogControllerProvider = dialogControllerProvider;
    this.getDownloadStatusProvider = getDownloadStatusProvider;
    this.getResolvedLocaleProvider = getResolvedLocaleProvider;
    this.timeProvider = timeProvider;
    this.showSnackbarProvider = showSnackbarProvider;
  }

  @Override
  public DefaultTriggerNoDownloadsLeftDialog get() {
    // Providers are queried left to right, ending with the snackbar. An exception from any of them
    // aborts construction before the later ones are asked.
    return newInstance(dialogControllerProvider.get(), getDownloadStatusProvider.get(), getResolvedLocaleProvider.get(), timeProvider.get(), showSnackbarProvider.get());
  }

  public static DefaultTriggerNoDownloadsLeftDialog_Factory create(
      Provider<DialogController> dialogControllerProvider,
      Provider<GetDownloadStatus> getDownloadStatusProvider,
      Provider<GetResolvedLocale> getResolvedLocaleProvider, Provider<Time> timeProvider,
      Provider<ShowSnackbar> showSnackbarProvider) {
    return new DefaultTriggerNoDownloadsLeftDialog_Factory(dialogControllerProvider, getDownloadStatusProvider, getResolvedLocaleProvider, timeProvider, showSnackbarProvider);
  }

  /**
   * Static construction path for code that already holds all five objects; the argument order
   * mirrors the constructor's.
   */
  public static DefaultTriggerNoDownloadsLeftDialog newInstance(DialogController dialogController,
      GetDownloadStatus getDownloadStatus, GetResolvedLocale getResolvedLocale, Time time,
      ShowSnackbar showSnackbar) {
    return new DefaultTriggerNoDownloadsLeftDialog(dialogController, getDownloadStatus, getResolvedLocale, time, showSnackbar);
  }
}
