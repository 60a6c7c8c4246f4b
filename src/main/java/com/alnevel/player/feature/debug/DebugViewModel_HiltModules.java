/*
 * Registers DebugViewModel with Dagger under its fully qualified class name. BindsModule places
 * the injected instance in a Map<String, ViewModel>, and KeyModule contributes the same name to a
 * Set<String>.
 */
package com.alnevel.player.feature.debug;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DebugViewModel_HiltModules {
  private DebugViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * No body is needed: Dagger supplies the injected DebugViewModel as the ViewModel value under
     * this key.
     */
    @Binds
    @IntoMap
    @StringKey("com.alnevel.player.feature.debug.DebugViewModel")
    public abstract ViewModel binds(DebugViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the @StringKey above so the key set and the map agree.
      return "com.alnevel.player.feature.debug.DebugViewModel";
    }
  }
}
