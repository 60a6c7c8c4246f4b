/*
 * Registers AccountManagementViewModel with Hilt's view model lookup. BindsModule places the view
 * model in a map of ViewModel keyed by its fully qualified class name, and KeyModule adds the same
 * name to a set of strings. The two literals must match exactly, or the key set and the map entry
 * would name different classes.
 */
package com.alnevel.player.feature.account;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Hilt modules that register AccountManagementViewModel, keyed by its class name.
 */
public final class AccountManagementViewModel_HiltModules {
  private AccountManagementViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.alnevel.player.feature.account.AccountManagementViewModel")
    public abstract ViewModel binds(AccountManagementViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.alnevel.player.feature.account.AccountManagementViewModel";
    }
  }
}
