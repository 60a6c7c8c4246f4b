/*
 * Serves KeyModule's FrameSelectViewModel key string as a Dagger factory, and provide() throws if
 * the module method returns null.
 */
package com.alnevel.player.feature.soundmatch;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FrameSelectViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FrameSelectViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FrameSelectViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * JVM class initialization builds INSTANCE once, thread-safely, on the first create() call.
   * Every create() call then returns that same stateless object.
   */
  private static final class InstanceHolder {
    private static final FrameSelectViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FrameSelectViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
