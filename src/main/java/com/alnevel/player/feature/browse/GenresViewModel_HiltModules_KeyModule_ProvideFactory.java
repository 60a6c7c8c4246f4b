/*
 * Exposes the GenresViewModel key as a Factory of String, rejecting a null from
 * KeyModule.provide(). One stateless instance is shared, created lazily by the JVM when the holder
 * class is first used.
 */
package com.alnevel.player.feature.browse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GenresViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GenresViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(GenresViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final GenresViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GenresViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
