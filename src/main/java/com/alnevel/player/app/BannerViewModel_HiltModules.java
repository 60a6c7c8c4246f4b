/*
 * Registers BannerViewModel under one string key through two Dagger modules.
 */
package com.alnevel.player.app;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BannerViewModel_HiltModules {
  private BannerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the injected BannerViewModel to a multibound map of ViewModel under the key
     * com.alnevel.player.app.BannerViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("com.alnevel.player.app.BannerViewModel")
    public abstract ViewModel binds(BannerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same key to a multibound set of strings; it must match the map key above.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.alnevel.player.app.BannerViewModel";
    }
  }
}
