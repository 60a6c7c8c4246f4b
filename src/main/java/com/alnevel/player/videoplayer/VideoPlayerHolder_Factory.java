/*
 * Supplies VideoPlayerHolder objects to Dagger by reading a CoroutineScope from the stored
 * provider and handing it to the holder's constructor through newInstance.
 */
package com.alnevel.player.videoplayer;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class VideoPlayerHolder_Factory implements Factory<VideoPlayerHolder> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public VideoPlayerHolder_Factory(Provider<CoroutineScope> coroutineScopeProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public VideoPlayerHolder get() {
    // Each call asks the provider again and constructs a new holder; nothing here caches the
    // result.
    return newInstance(coroutineScopeProvider.get());
  }

  public static VideoPlayerHolder_Factory create(Provider<CoroutineScope> coroutineScopeProvider) {
    return new VideoPlayerHolder_Factory(coroutineScopeProvider);
  }

  public static VideoPlayerHolder newInstance(CoroutineScope coroutineScope) {
    return new VideoPlayerHolder(coroutineScope);
  }
}
