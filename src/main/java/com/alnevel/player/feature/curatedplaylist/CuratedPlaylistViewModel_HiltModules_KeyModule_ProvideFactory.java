/*
 * Supplies the CuratedPlaylistViewModel key string through one shared factory; get() and the
 * static provide() both delegate to KeyModule.provide().
 */
package com.alnevel.player.feature.curatedplaylist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CuratedPlaylistViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CuratedPlaylistViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if KeyModule.provide() returns null; with its constant return it
    // never does.
    return Preconditions.checkNotNullFromProvides(CuratedPlaylistViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: the JVM builds INSTANCE on first access from create(), once.
   */
  private static final class InstanceHolder {
    private static final CuratedPlaylistViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CuratedPlaylistViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
