/*
 * Hands the KeyModule class-name string to Dagger as a Factory. One shared instance is created
 * lazily through the holder-class idiom, and every get returns the same checked string.
 */
package com.alnevel.player.feature.filteredtracks;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FilterScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FilterScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if the @Provides method returns null,
    // so a null never reaches the String set.
    return Preconditions.checkNotNullFromProvides(FilterScreenViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FilterScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FilterScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
