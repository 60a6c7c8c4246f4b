/*
 * Serves the SoundEffectCategoriesViewModel key string as a Factory, failing if
 * KeyModule.provide() yields null. create() always returns the same stateless instance, which the
 * JVM builds lazily when the nested holder class is first touched.
 */
package com.alnevel.player.feature.browse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SoundEffectCategoriesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SoundEffectCategoriesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SoundEffectCategoriesViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SoundEffectCategoriesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SoundEffectCategoriesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
