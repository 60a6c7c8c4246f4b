/*
 * Builds DefaultGetLoggedInUserId from an AuthenticationService.
 * AuthModule_ProvideAuthenticationServiceFactory exposes KeycloakAuthenticationService under that
 * type, and AuthModule_ProvideGetLoggedInUserIdFactory exposes this class as GetLoggedInUserId.
 */
package com.alnevel.player.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultGetLoggedInUserId_Factory implements Factory<DefaultGetLoggedInUserId> {
  private final Provider<AuthenticationService> authProvider;

  public DefaultGetLoggedInUserId_Factory(Provider<AuthenticationService> authProvider) {
    this.authProvider = authProvider;
  }

  @Override
  public DefaultGetLoggedInUserId get() {
    // Resolves the service on each call and builds a new object.
    return newInstance(authProvider.get());
  }

  public static DefaultGetLoggedInUserId_Factory create(
      Provider<AuthenticationService> authProvider) {
    return new DefaultGetLoggedInUserId_Factory(authProvider);
  }

  public static DefaultGetLoggedInUserId newInstance(AuthenticationService auth) {
    return new DefaultGetLoggedInUserId(auth);
  }
}
