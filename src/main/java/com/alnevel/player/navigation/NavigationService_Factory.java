/*
 * Hands out one shared factory; each get builds a new NavigationService with its no-argument
 * constructor.
 */
package com.alnevel.player.navigation;

import dagger.internal.Factory;

public final class NavigationService_Factory implements Factory<NavigationService> {
  @Override
  public NavigationService get() {
    return newInstance();
  }

  public static NavigationService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NavigationService newInstance() {
    return new NavigationService();
  }

  /**
   * INSTANCE is created when this holder class is first initialized, on the first create call, and
   * the JVM runs that initialization only once.
   */
  private static final class InstanceHolder {
    private static final NavigationService_Factory INSTANCE = new NavigationService_Factory();
  }
}
