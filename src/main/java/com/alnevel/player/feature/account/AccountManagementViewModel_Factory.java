/*
 * Creates AccountManagementViewModel from five dependencies. The constructor keeps the providers,
 * get() resolves each one and forwards the values through newInstance to the view model
 * constructor, and create() is the static way to assemble the factory. Nothing is resolved until
 * get() is called.
 */
package com.alnevel.player.feature.account;

import com.alnevel.player.account.GetSubscription;
import com.alnevel.player.app.FetchUser;
import com.alnevel.player.app.SendDeleteAccountEmail;
import com.alnevel.player.auth.AuthenticationService;
import com.alnevel.player.ui.snackbar.ShowSnackbar;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds only the providers, so one factory can serve repeated get() calls. Each call builds a new
 * view model, and no provider value is cached between calls.
 */
public final class AccountManagementViewModel_Factory implements Factory<AccountManagementViewModel> {
  private final Provider<FetchUser> fetchUserProvider;

  private final Provider<GetSubscription> getSubscriptionProvider;

  private final Provider<SendDeleteAccountEmail> sendDeleteAccountEmailProvider;

  private final Provider<AuthenticationService> authenticationServiceProvider;

  private final Provider<ShowSnackbar> showSnackbarProvider;

  public AccountManagementViewModel_Factory(Provider<FetchUser> fetchUserProvider,
      Provider<GetSubscription> getSubscriptionProvider,
      Provider<SendDeleteAccountEmail> sendDeleteAccountEmailProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<ShowSnackbar> showSnackbarProvider) {
    this.fetchUserProvider = fetchUserProvider;
    this.getSubscriptionProvider = getSubscriptionProvider;
    this.sendDeleteAccountEmailProvider = sendDeleteAccountEmailProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.showSnackbarProvider = showSnackbarProvider;
  }

  @Override
  public AccountManagementViewModel get() {
    // Providers are called left to right, so if one throws, the later ones are never called and no
    // view model is produced.
    return newInstance(fetchUserProvider.get(), getSubscriptionProvider.get(), sendDeleteAccountEmailProvider.get(), authenticationServiceProvider.get(), showSnackbarProvider.get());
  }

  public static AccountManagementViewModel_Factory create(
      Provider<FetchUser> fetchUserProvider, Provider<GetSubscription> getSubscriptionProvider,
      Provider<SendDeleteAccountEmail> sendDeleteAccountEmailProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<ShowSnackbar> showSnackbarProvider) {
    return new AccountManagementViewModel_Factory(fetchUserProvider, getSubscriptionProvider, sendDeleteAccountEmailProvider, authenticationServiceProvider, showSnackbarProvider);
  }

  public static AccountManagementViewModel newInstance(FetchUser fetchUser,
      GetSubscription getSubscription, SendDeleteAccountEmail sendDeleteAccountEmail,
      AuthenticationService authenticationService, ShowSnackbar showSnackbar) {
    // The five parameter types all differ, so an argument order that disagrees with the
    // constructor fails to compile instead of miswiring the view model.
    return new AccountManagementViewModel(fetchUser, getSubscription, sendDeleteAccountEmail, authenticationService, showSnackbar);
  }
}
