/*
 * Exposes the KeyModule class-name string as a Dagger Factory. The factory is a lazily created
 * singleton held in a nested class, and every get yields the same constant string.
 */
package com.alnevel.player.feature.filteredtracks;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FilteredMusicListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FilteredMusicListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails with a NullPointerException if KeyModule.provide ever returns null, instead of letting
    // null enter the String set.
    return Preconditions.checkNotNullFromProvides(FilteredMusicListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FilteredMusicListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FilteredMusicListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
