/*
 * Assembles DefaultStartTrackDownload from three collaborators: a download-URL generator, a
 * download manager and the player analytics interactor. Each get() resolves all three providers
 * and newInstance passes them to the constructor. A new object is therefore built per request,
 * while the collaborators' own lifetimes depend on how their providers are bound.
 */
package com.alnevel.player.tracks;

import com.alnevel.player.analytics.interactors.PlayerAnalyticsInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultStartTrackDownload_Factory implements Factory<DefaultStartTrackDownload> {
  private final Provider<GenerateDownloadUrl> generateTrackUrlProvider;

  private final Provider<DownloadManager> downloadManagerProvider;

  private final Provider<PlayerAnalyticsInteractor> playerAnalyticsInteractorProvider;

  public DefaultStartTrackDownload_Factory(Provider<GenerateDownloadUrl> generateTrackUrlProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<PlayerAnalyticsInteractor> playerAnalyticsInteractorProvider) {
    this.generateTrackUrlProvider = generateTrackUrlProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.playerAnalyticsInteractorProvider = playerAnalyticsInteractorProvider;
  }

  @Override
  public DefaultStartTrackDownload get() {
    // Java evaluates arguments left to right, so the URL generator is fetched first, then the
    // download manager, then the analytics interactor. A provider that throws stops the later ones
    // from being asked.
    return newInstance(generateTrackUrlProvider.get(), downloadManagerProvider.get(), playerAnalyticsInteractorProvider.get());
  }

  public static DefaultStartTrackDownload_Factory create(
      Provider<GenerateDownloadUrl> generateTrackUrlProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<PlayerAnalyticsInteractor> playerAnalyticsInteractorProvider) {
    return new DefaultStartTrackDownload_Factory(generateTrackUrlProvider, downloadManagerProvider, playerAnalyticsInteractorProvider);
  }

  public static DefaultStartTrackDownload newInstance(GenerateDownloadUrl generateTrackUrl,
      DownloadManager downloadManager, PlayerAnalyticsInteractor playerAnalyticsInteractor) {
    return new DefaultStartTrackDownload(generateTrackUrl, downloadManager, playerAnalyticsInteractor);
  }
}
