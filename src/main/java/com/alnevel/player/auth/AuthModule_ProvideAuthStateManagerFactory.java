/*
 * Obtains the AuthStateManager from AuthModule's single instance, given the application Context
 * and the Environment. KeycloakAuthenticationService_Factory takes an AuthStateManager provider,
 * which this factory can back. create captures the providers, get resolves them on every call, and
 * the static provide method makes the module call.
 */
package com.alnevel.player.auth;

import android.content.Context;

import com.alnevel.player.util.Environment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvideAuthStateManagerFactory implements Factory<AuthStateManager> {
  private final Provider<Context> appContextProvider;

  private final Provider<Environment> environmentProvider;

  public AuthModule_ProvideAuthStateManagerFactory(Provider<Context> appContextProvider,
      Provider<Environment> environmentProvider) {
    this.appContextProvider = appContextProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public AuthStateManager get() {
    return provideAuthStateManager(appContextProvider.get(), environmentProvider.get());
  }

  public static AuthModule_ProvideAuthStateManagerFactory create(
      Provider<Context> appContextProvider, Provider<Environment> environmentProvider) {
    return new AuthModule_ProvideAuthStateManagerFactory(appContextProvider, environmentProvider);
  }

  public static AuthStateManager provideAuthStateManager(Context appContext,
      Environment environment) {
    // A null result from the module method fails here with an exception instead of reaching
    // injected code.
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.provideAuthStateManager(appContext, environment));
  }
}
