/*
 * Produces the OkHttp Cache by handing the application Context from the provider to
 * NetworkModule.INSTANCE.cache, which builds the Cache that is returned.
 */
package com.alnevel.player.network;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class NetworkModule_CacheFactory implements Factory<Cache> {
  private final Provider<Context> appContextProvider;

  public NetworkModule_CacheFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public Cache get() {
    return cache(appContextProvider.get());
  }

  public static NetworkModule_CacheFactory create(Provider<Context> appContextProvider) {
    return new NetworkModule_CacheFactory(appContextProvider);
  }

  public static Cache cache(Context appContext) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so get
    // never yields a null Cache.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.cache(appContext));
  }
}
