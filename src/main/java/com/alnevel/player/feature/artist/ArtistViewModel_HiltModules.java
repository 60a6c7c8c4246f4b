/*
 * Registers ArtistViewModel into Dagger multibindings: BindsModule maps the class-name string to
 * the view model in a map of ViewModel, and KeyModule puts the same string into a set.
 */
package com.alnevel.player.feature.artist;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ArtistViewModel_HiltModules {
  private ArtistViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.alnevel.player.feature.artist.ArtistViewModel")
    public abstract ViewModel binds(ArtistViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns the exact text used as the BindsModule map key, so both must change together.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.alnevel.player.feature.artist.ArtistViewModel";
    }
  }
}
