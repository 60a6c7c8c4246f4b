/*
 * Supplies the Navigator binding by resolving a NavigationService from the held provider and
 * passing it to NavigationModule.INSTANCE.navigator, whose return value is what callers receive.
 */
package com.alnevel.player.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NavigationModule_NavigatorFactory implements Factory<Navigator> {
  private final Provider<NavigationService> implProvider;

  public NavigationModule_NavigatorFactory(Provider<NavigationService> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public Navigator get() {
    return navigator(implProvider.get());
  }

  public static NavigationModule_NavigatorFactory create(
      Provider<NavigationService> implProvider) {
    return new NavigationModule_NavigatorFactory(implProvider);
  }

  public static Navigator navigator(NavigationService _impl) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // instead of returning it.
    return Preconditions.checkNotNullFromProvides(NavigationModule.INSTANCE.navigator(_impl));
  }
}
