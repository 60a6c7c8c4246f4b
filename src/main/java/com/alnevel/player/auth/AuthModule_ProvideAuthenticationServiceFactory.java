/*
 * Exposes a KeycloakAuthenticationService as the AuthenticationService type by passing it through
 * AuthModule's provide method. AuthenticationService is the type that
 * DefaultGetLoggedInUserId_Factory asks for.
 */
package com.alnevel.player.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvideAuthenticationServiceFactory implements Factory<AuthenticationService> {
  private final Provider<KeycloakAuthenticationService> implProvider;

  public AuthModule_ProvideAuthenticationServiceFactory(
      Provider<KeycloakAuthenticationService> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public AuthenticationService get() {
    // The implementation is resolved per call, so any sharing comes from the implementation
    // provider's scope.
    return provideAuthenticationService(implProvider.get());
  }

  public static AuthModule_ProvideAuthenticationServiceFactory create(
      Provider<KeycloakAuthenticationService> implProvider) {
    return new AuthModule_ProvideAuthenticationServiceFactory(implProvider);
  }

  public static AuthenticationService provideAuthenticationService(
      KeycloakAuthenticationService impl) {
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.provideAuthenticationService(impl));
  }
}
