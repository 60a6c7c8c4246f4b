/*
 * Produces the ExportTrack binding by resolving a download-URL generator, a DownloadFile helper
 * and an Android Context, then passing them to TracksModule's exportTrack method. Unlike the
 * constructor-based factories, the object comes from that module method, so the module decides
 * what get() returns. This class only gathers the inputs and rejects a null result.
 */
package com.alnevel.player.tracks;

import android.content.Context;

import com.alnevel.player.util.DownloadFile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TracksModule_ExportTrackFactory implements Factory<ExportTrack> {
  private final Provider<GenerateDownloadUrl> generateDownloadUrlProvider;

  private final Provider<DownloadFile> downloadFileProvider;

  private final Provider<Context> appContextProvider;

  public TracksModule_ExportTrackFactory(Provider<GenerateDownloadUrl> generateDownloadUrlProvider,
      Provider<DownloadFile> downloadFileProvider, Provider<Context> appContextProvider) {
    this.generateDownloadUrlProvider = generateDownloadUrlProvider;
    this.downloadFileProvider = downloadFileProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public ExportTrack get() {
    // All three providers are resolved on every call, in argument order, before the module method
    // runs.
    return exportTrack(generateDownloadUrlProvider.get(), downloadFileProvider.get(), appContextProvider.get());
  }

  public static TracksModule_ExportTrackFactory create(
      Provider<GenerateDownloadUrl> generateDownloadUrlProvider,
      Provider<DownloadFile> downloadFileProvider, Provider<Context> appContextProvider) {
    return new TracksModule_ExportTrackFactory(generateDownloadUrlProvider, downloadFileProvider, appContextProvider);
  }

  public static ExportTrack exportTrack(GenerateDownloadUrl generateDownloadUrl,
      DownloadFile downloadFile, Context appContext) {
    // A null from the module method causes a NullPointerException here instead of being returned.
    return Preconditions.checkNotNullFromProvides(TracksModule.INSTANCE.exportTrack(generateDownloadUrl, downloadFile, appContext));
  }
}
