/*
 * Supplies VideoPlayer objects to Dagger: get() reads an Android Context from the stored provider
 * and passes it to newInstance, which calls the constructor.
 */
package com.alnevel.player.videoplayer;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoPlayer_Factory implements Factory<VideoPlayer> {
  private final Provider<Context> contextProvider;

  public VideoPlayer_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VideoPlayer get() {
    // No caching here: each call constructs a separate player.
    return newInstance(contextProvider.get());
  }

  public static VideoPlayer_Factory create(Provider<Context> contextProvider) {
    return new VideoPlayer_Factory(contextProvider);
  }

  public static VideoPlayer newInstance(Context context) {
    return new VideoPlayer(context);
  }
}
