/*
 * Exposes DefaultGetLoggedInUserId as the GetLoggedInUserId type through AuthModule. The
 * implementation comes from DefaultGetLoggedInUserId_Factory, which depends on
 * AuthenticationService, so resolving this factory pulls in the authentication service chain.
 */
package com.alnevel.player.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvideGetLoggedInUserIdFactory implements Factory<GetLoggedInUserId> {
  private final Provider<DefaultGetLoggedInUserId> implProvider;

  public AuthModule_ProvideGetLoggedInUserIdFactory(
      Provider<DefaultGetLoggedInUserId> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public GetLoggedInUserId get() {
    return provideGetLoggedInUserId(implProvider.get());
  }

  public static AuthModule_ProvideGetLoggedInUserIdFactory create(
      Provider<DefaultGetLoggedInUserId> implProvider) {
    return new AuthModule_ProvideGetLoggedInUserIdFactory(implProvider);
  }

  public static GetLoggedInUserId provideGetLoggedInUserId(DefaultGetLoggedInUserId impl) {
    // A null return from the module call throws rather than being injected.
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.provideGetLoggedInUserId(impl));
  }
}
