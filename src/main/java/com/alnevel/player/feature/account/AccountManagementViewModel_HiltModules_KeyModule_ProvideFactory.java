/*
 * Exposes KeyModule.provide() as a Factory<String> that returns the view model's class-name key
 * after a null check. create() hands back one shared instance.
 */
package com.alnevel.player.feature.account;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountManagementViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AccountManagementViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AccountManagementViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM loads this holder only when create() first reads INSTANCE, so the single instance is
   * created lazily and thread-safely without locking.
   */
  private static final class InstanceHolder {
    private static final AccountManagementViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccountManagementViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
