/*
 * Creates a DefaultIsOnWifi from a Context drawn from the held provider; each get builds a new
 * object, and create and newInstance are the static routes to the factory and to the object.
 */
package com.alnevel.player.offline;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultIsOnWifi_Factory implements Factory<DefaultIsOnWifi> {
  private final Provider<Context> contextProvider;

  public DefaultIsOnWifi_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultIsOnWifi get() {
    return newInstance(contextProvider.get());
  }

  public static DefaultIsOnWifi_Factory create(Provider<Context> contextProvider) {
    return new DefaultIsOnWifi_Factory(contextProvider);
  }

  public static DefaultIsOnWifi newInstance(Context context) {
    return new DefaultIsOnWifi(context);
  }
}
