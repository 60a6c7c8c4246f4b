/*
 * Makes MoodsViewModel known to Hilt through a map entry keyed by its fully qualified name
 * (BindsModule) and the same name added to a string set (KeyModule). A change to one literal must
 * be made to the other.
 */
package com.alnevel.player.feature.browse;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MoodsViewModel_HiltModules {
  private MoodsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.alnevel.player.feature.browse.MoodsViewModel")
    public abstract ViewModel binds(MoodsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.alnevel.player.feature.browse.MoodsViewModel";
    }
  }
}
