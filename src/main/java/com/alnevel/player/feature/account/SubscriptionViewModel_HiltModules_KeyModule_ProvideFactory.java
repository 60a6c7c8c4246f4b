/*
 * Exposes the SubscriptionViewModel key string from KeyModule as a Factory<String>: get and the
 * static provide both return it after a null check, and create hands out one shared instance.
 */
package com.alnevel.player.feature.account;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubscriptionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SubscriptionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SubscriptionViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class builds the singleton lazily, on the first create call, and JVM class
   * initialization ensures only one instance is made.
   */
  private static final class InstanceHolder {
    private static final SubscriptionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubscriptionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
