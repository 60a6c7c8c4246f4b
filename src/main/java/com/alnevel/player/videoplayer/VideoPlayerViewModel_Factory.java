/*
 * Builds VideoPlayerViewModel objects for Dagger from three providers, for the holder, the screen
 * source and the analytics interactor, stored at construction. get() resolves all three at call
 * time and forwards them to newInstance, which passes them to the constructor in the same order.
 */
package com.alnevel.player.videoplayer;

import com.alnevel.player.analytics.ScreenProvider;
import com.alnevel.player.analytics.interactors.VideoAnalyticsInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoPlayerViewModel_Factory implements Factory<VideoPlayerViewModel> {
  private final Provider<VideoPlayerHolder> holderProvider;

  private final Provider<ScreenProvider> screenProvider;

  private final Provider<VideoAnalyticsInteractor> interactorProvider;

  public VideoPlayerViewModel_Factory(Provider<VideoPlayerHolder> holderProvider,
      Provider<ScreenProvider> screenProvider,
      Provider<VideoAnalyticsInteractor> interactorProvider) {
    this.holderProvider = holderProvider;
    this.screenProvider = screenProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public VideoPlayerViewModel get() {
    // Providers are resolved left to right on every call, so each get() yields a new view model,
    // and a provider that throws stops construction before the constructor runs.
    return newInstance(holderProvider.get(), screenProvider.get(), interactorProvider.get());
  }

  public static VideoPlayerViewModel_Factory create(Provider<VideoPlayerHolder> holderProvider,
      Provider<ScreenProvider> screenProvider,
      Provider<VideoAnalyticsInteractor> interactorProvider) {
    return new VideoPlayerViewModel_Factory(holderProvider, screenProvider, interactorProvider);
  }

  public static VideoPlayerViewModel newInstance(VideoPlayerHolder holder,
      ScreenProvider screenProvider, VideoAnalyticsInteractor interactor) {
    return new VideoPlayerViewModel(holder, screenProvider, interactor);
  }
}
