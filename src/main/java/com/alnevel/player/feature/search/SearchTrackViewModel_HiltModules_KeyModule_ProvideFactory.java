/*
 * Supplies the SearchTrackViewModel key string through a single reused factory.
 */
package com.alnevel.player.feature.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchTrackViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SearchTrackViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is loaded lazily on first use, and class initialization makes the single
    // instance thread-safe without locking.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if provide returns null, which cannot happen with its string literal.
    return Preconditions.checkNotNullFromProvides(SearchTrackViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SearchTrackViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SearchTrackViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
