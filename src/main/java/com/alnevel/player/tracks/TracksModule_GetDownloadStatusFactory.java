/*
 * Provides GetDownloadStatus by handing a DefaultGetDownloadStatus from the provider to
 * TracksModule.getDownloadStatus. Both download-dialog trigger factories in this package take a
 * GetDownloadStatus provider.
 */
package com.alnevel.player.tracks;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TracksModule_GetDownloadStatusFactory implements Factory<GetDownloadStatus> {
  private final Provider<DefaultGetDownloadStatus> implProvider;

  public TracksModule_GetDownloadStatusFactory(Provider<DefaultGetDownloadStatus> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public GetDownloadStatus get() {
    return getDownloadStatus(implProvider.get());
  }

  public static TracksModule_GetDownloadStatusFactory create(
      Provider<DefaultGetDownloadStatus> implProvider) {
    return new TracksModule_GetDownloadStatusFactory(implProvider);
  }

  public static GetDownloadStatus getDownloadStatus(DefaultGetDownloadStatus impl) {
    // Rejects a null from the module method with a NullPointerException rather than passing it on.
    return Preconditions.checkNotNullFromProvides(TracksModule.INSTANCE.getDownloadStatus(impl));
  }
}
