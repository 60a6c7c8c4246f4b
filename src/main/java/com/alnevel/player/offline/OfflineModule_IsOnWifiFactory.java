/*
 * Exposes IsOnWifi to the Dagger graph: each get pulls a DefaultIsOnWifi from the provider and
 * passes it through OfflineModule's isOnWifi, whose result is the binding callers receive.
 */
package com.alnevel.player.offline;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OfflineModule_IsOnWifiFactory implements Factory<IsOnWifi> {
  private final Provider<DefaultIsOnWifi> implProvider;

  public OfflineModule_IsOnWifiFactory(Provider<DefaultIsOnWifi> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public IsOnWifi get() {
    return isOnWifi(implProvider.get());
  }

  public static OfflineModule_IsOnWifiFactory create(Provider<DefaultIsOnWifi> implProvider) {
    return new OfflineModule_IsOnWifiFactory(implProvider);
  }

  public static IsOnWifi isOnWifi(DefaultIsOnWifi impl) {
    // A null result from the module method fails here with an exception rather than being
    // injected.
    return Preconditions.checkNotNullFromProvides(OfflineModule.INSTANCE.isOnWifi(impl));
  }
}
