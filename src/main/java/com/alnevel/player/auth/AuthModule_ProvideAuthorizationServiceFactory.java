/*
 * Creates the AppAuth AuthorizationService that KeycloakAuthenticationService_Factory takes, by
 * handing the application Context to AuthModule's provide method. get resolves the Context
 * provider on every call, so this factory alone does not limit how many services are created.
 */
package com.alnevel.player.auth;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.openid.appauth.AuthorizationService;

public final class AuthModule_ProvideAuthorizationServiceFactory implements Factory<AuthorizationService> {
  private final Provider<Context> appContextProvider;

  public AuthModule_ProvideAuthorizationServiceFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public AuthorizationService get() {
    return provideAuthorizationService(appContextProvider.get());
  }

  public static AuthModule_ProvideAuthorizationServiceFactory create(
      Provider<Context> appContextProvider) {
    return new AuthModule_ProvideAuthorizationServiceFactory(appContextProvider);
  }

  public static AuthorizationService provideAuthorizationService(Context appContext) {
    // Rejects a null return from the module with an exception.
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.provideAuthorizationService(appContext));
  }
}
