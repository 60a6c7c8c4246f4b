/*
 * Constructs KeycloakAuthenticationService from seven collaborators: the auth state manager, the
 * AppAuth AuthorizationService, a locale resolver, a snackbar shower, the Environment, the
 * GetOrCreateUser client and a coroutine scope. AuthModule_ProvideAuthStateManagerFactory,
 * AuthModule_ProvideAuthorizationServiceFactory and
 * AuthModule_ProvideGetOrCreateUserRetrofitFactory supply three of these types.
 * AuthModule_ProvideAuthenticationServiceFactory then exposes the built service as
 * AuthenticationService. create stores the providers, and get resolves all seven and calls
 * newInstance.
 */
package com.alnevel.player.auth;

import com.alnevel.player.app.GetResolvedLocale;
import com.alnevel.player.ui.snackbar.ShowSnackbar;
import com.alnevel.player.util.Environment;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.openid.appauth.AuthorizationService;

public final class KeycloakAuthenticationService_Factory implements Factory<KeycloakAuthenticationService> {
  private final Provider<AuthStateManager> stateManagerProvider;

  private final Provider<AuthorizationService> authorizationServiceProvider;

  private final Provider<GetResolvedLocale> getResolvedLocaleProvider;

  private final Provider<ShowSnackbar> showSnackbarProvider;

  private final Provider<Environment> environmentProvider;

  private final Provider<GetOrCreateUser> getOrCreateUserProvider;

  /**
   * The scope is injected rather than created here, so its lifetime and cancellation belong to
   * whatever binds the CoroutineScope. This factory only passes it through.
   */
  private final Provider<CoroutineScope> globalScopeProvider;

  public KeycloakAuthenticationService_Factory(Provider<AuthStateManager> stateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<GetResolvedLocale> getResolvedLocaleProvider,
      Provider<ShowSnackbar> showSnackbarProvider, Provider<Environment> environmentProvider,
      Provider<GetOrCreateUser> getOrCreateUserProvider,
      Provider<CoroutineScope> globalScopeProvider) {
    this.stateManagerProvider = stateManagerProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
    this.getResolvedLocaleProvider = getResolvedLocaleProvider;
    this.showSnackbarProvider = showSnackbarProvider;
    this.environmentProvider = environmentProvider;
    this.getOrCreateUserProvider = getOrCreateUserProvider;
    this.globalScopeProvider = globalScopeProvider;
  }

  @Override
  public KeycloakAuthenticationService get() {
    // All seven providers are resolved on every call, left to right in the constructor's parameter
    // order. This factory keeps no instance itself, so each call returns a new service.
    return newInstance(stateManagerProvider.get(), authorizationServiceProvider.get(), getResolvedLocaleProvider.get(), showSnackbarProvider.get(), environmentProvider.get(), getOrCreateUserProvider.get(), globalScopeProvider.get());
  }

  public static KeycloakAuthenticationService_Factory create(
      Provider<AuthStateManager> stateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<GetResolvedLocale> getResolvedLocaleProvider,
      Provider<ShowSnackbar> showSnackbarProvider, Provider<Environment> environmentProvider,
      Provider<GetOrCreateUser> getOrCreateUserProvider,
      Provider<CoroutineScope> globalScopeProvider) {
    return new KeycloakAuthenticationService_Factory(stateManagerProvider, authorizationServiceProvider, getResolvedLocaleProvider, showSnackbarProvider, environmentProvider, getOrCreateUserProvider, globalScopeProvider);
  }

  /**
   * The parameter order must match the service constructor. Callers may use this method directly
   * with prepared dependencies, bypassing the providers.
   */
  public static KeycloakAuthenticationService newInstance(AuthStateManager stateManager,
      AuthorizationService authorizationService, GetResolvedLocale getResolvedLocale,
      ShowSnackbar showSnackbar, Environment environment, GetOrCreateUser getOrCreateUser,
      CoroutineScope globalScope) {
    return new KeycloakAuthenticationService(stateManager, authorizationService, getResolvedLocale, showSnackbar, environment, getOrCreateUser, globalScope);
  }
}
