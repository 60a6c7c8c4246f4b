/*
 * Builds DefaultTriggerDownloadsLeftDialog objects from four providers: a dialog controller, a
 * download-status reader, a resolved-locale lookup and a Time source. The constructor only stores
 * the providers. get() resolves all four, and newInstance passes them in order to the constructor,
 * creating a new trigger on each call.
 */
package com.alnevel.player.tracks;

import com.alnevel.player.app.GetResolvedLocale;
import com.alnevel.player.app.Time;
import com.alnevel.player.app.dialog.DialogController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultTriggerDownloadsLeftDialog_Factory implements Factory<DefaultTriggerDownloadsLeftDialog> {
  private final Provider<DialogController> dialogControllerProvider;

  private final Provider<GetDownloadStatus> getDownloadStatusProvider;

  private final Provider<GetResolvedLocale> getResolvedLocaleProvider;

  /**
   * Time arrives through injection, so the trigger receives whatever Time implementation the graph
   * binds.
   */
  private final Provider<Time> timeProvider;

  public DefaultTriggerDownloadsLeftDialog_Factory(
      Provider<DialogController> dialogControllerProvider,
      Provider<GetDownloadStatus> getDownloadStatusProvider,
      Provider<GetResolvedLocale> getResolvedLocaleProvider, Provider<Time> timeProvider) {
    this.dialogControllerProvider = dialogControllerProvider;
    this.getDownloadStatusProvider = getDownloadStatusProvider;
    this.getResolvedLocaleProvider = getResolvedLocaleProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public DefaultTriggerDownloadsLeftDialog get() {
    // Providers are resolved in argument order: dialog controller, download status, locale, then
    // time. If any of them throws, no instance is created.
    return newInstance(dialogControllerProvider.get(), getDownloadStatusProvider.get(), getResolvedLocaleProvider.get(), timeProvider.get());
  }

  public static DefaultTriggerDownloadsLeftDialog_Factory create(
      Provider<DialogController> dialogControllerProvider,
      Provider<GetDownloadStatus> getDownloadStatusProvider,
      Provider<GetResolvedLocale> getResolvedLocaleProvider, Provider<Time> timeProvider) {
    return new DefaultTriggerDownloadsLeftDialog_Factory(dialogControllerProvider, getDownloadStatusProvider, getResolvedLocaleProvider, timeProvider);
  }

  /**
   * Takes already-resolved dependencies for callers that build the trigger without providers; the
   * arguments go to the constructor in the same order.
   */
  public static DefaultTriggerDownloadsLeftDialog newInstance(DialogController dialogController,
      GetDownloadStatus getDownloadStatus, GetResolvedLocale getResolvedLocale, Time time) {
    return new DefaultTriggerDownloadsLeftDialog(dialogController, getDownloadStatus, getResolvedLocale, time);
  }
}
