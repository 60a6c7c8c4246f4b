/*
 * Exposes KeyModule.provide as a Dagger Factory of the key string, with a single factory instance
 * reused across all calls.
 */
package com.alnevel.player.feature.safelisting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddYoutubeChannelViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AddYoutubeChannelViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null result from the provides method makes this throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AddYoutubeChannelViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazy holder: the JVM creates INSTANCE when this class is first touched, and create returns
   * that same object from then on.
   */
  private static final class InstanceHolder {
    private static final AddYoutubeChannelViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddYoutubeChannelViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
