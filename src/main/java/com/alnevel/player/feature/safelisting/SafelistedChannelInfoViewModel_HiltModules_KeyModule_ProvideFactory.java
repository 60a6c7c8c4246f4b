/*
 * Adapts KeyModule.provide into a Dagger Factory of the view model's key string, using one shared
 * factory object.
 */
package com.alnevel.player.feature.safelisting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SafelistedChannelInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SafelistedChannelInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides turns a null return from the provides method into a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(SafelistedChannelInfoViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder is initialized only on first use, so exactly one factory is created and create
   * returns it every time.
   */
  private static final class InstanceHolder {
    private static final SafelistedChannelInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SafelistedChannelInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
