/*
 * Builds the GetOrCreateUser client from a Retrofit.Builder, the Environment and a
 * GatewayStatusInterceptor, delegating the work to AuthModule's provide method.
 * KeycloakAuthenticationService_Factory takes a GetOrCreateUser provider, which this factory can
 * supply. create stores the three providers, and get resolves them all on each call before
 * delegating.
 */
package com.alnevel.player.auth;

import com.alnevel.player.gatewayapi.interceptor.GatewayStatusInterceptor;
import com.alnevel.player.util.Environment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AuthModule_ProvideGetOrCreateUserRetrofitFactory implements Factory<GetOrCreateUser> {
  /**
   * This holds a provider of Retrofit.Builder rather than of a finished Retrofit, so what reaches
   * the module method is a builder it can still configure.
   */
  private final Provider<Retrofit.Builder> retrofitProvider;

  private final Provider<Environment> environmentProvider;

  private final Provider<GatewayStatusInterceptor> gatewayStatusInterceptorProvider;

  public AuthModule_ProvideGetOrCreateUserRetrofitFactory(Provider<Retrofit.Builder> retrofitProvider,
      Provider<Environment> environmentProvider,
      Provider<GatewayStatusInterceptor> gatewayStatusInterceptorProvider) {
    this.retrofitProvider = retrofitProvider;
    this.environmentProvider = environmentProvider;
    this.gatewayStatusInterceptorProvider = gatewayStatusInterceptorProvider;
  }

  @Override
  public GetOrCreateUser get() {
    return provideGetOrCreateUserRetrofit(retrofitProvider.get(), environmentProvider.get(), gatewayStatusInterceptorProvider.get());
  }

  public static AuthModule_ProvideGetOrCreateUserRetrofitFactory create(
      Provider<Retrofit.Builder> retrofitProvider, Provider<Environment> environmentProvider,
      Provider<GatewayStatusInterceptor> gatewayStatusInterceptorProvider) {
    return new AuthModule_ProvideGetOrCreateUserRetrofitFactory(retrofitProvider, environmentProvider, gatewayStatusInterceptorProvider);
  }

  public static GetOrCreateUser provideGetOrCreateUserRetrofit(Retrofit.Builder retrofit,
      Environment environment, GatewayStatusInterceptor gatewayStatusInterceptor) {
    // Throws if the module returns null, so injected code never sees a null client.
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.provideGetOrCreateUserRetrofit(retrofit, environment, gatewayStatusInterceptor));
  }
}
