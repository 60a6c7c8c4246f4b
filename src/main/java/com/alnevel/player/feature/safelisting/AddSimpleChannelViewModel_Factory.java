/*
 * Builds AddSimpleChannelViewModel instances for Dagger from four providers: a saved-state handle,
 * a snackbar action, a channel-save action and a navigator. The providers are captured once by
 * create or the constructor. Each get call pulls a value from every provider and hands them to
 * newInstance, which calls the view model's constructor in the same argument order.
 */
package com.alnevel.player.feature.safelisting;

import androidx.lifecycle.SavedStateHandle;

import com.alnevel.player.navigation.Navigator;
import com.alnevel.player.safelisting.SaveSimpleSafelistedChannel;
import com.alnevel.player.ui.snackbar.ShowSnackbar;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddSimpleChannelViewModel_Factory implements Factory<AddSimpleChannelViewModel> {
  /**
   * Providers are stored rather than resolved values, so no dependency is produced until get runs;
   * whether a provider returns a new or a shared object depends on how that binding is scoped.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ShowSnackbar> showSnackbarProvider;

  private final Provider<SaveSimpleSafelistedChannel> saveSimpleSafelistedChannelProvider;

  private final Provider<Navigator> navigatorProvider;

  public AddSimpleChannelViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ShowSnackbar> showSnackbarProvider,
      Provider<SaveSimpleSafelistedChannel> saveSimpleSafelistedChannelProvider,
      Provider<Navigator> navigatorProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.showSnackbarProvider = showSnackbarProvider;
    this.saveSimpleSafelistedChannelProvider = saveSimpleSafelistedChannelProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public AddSimpleChannelViewModel get() {
    // Every provider is queried on each call, so two get calls yield two distinct view models even
    // when their dependencies are shared.
    return newInstance(savedStateHandleProvider.get(), showSnackbarProvider.get(), saveSimpleSafelistedChannelProvider.get(), navigatorProvider.get());
  }

  public static AddSimpleChannelViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ShowSnackbar> showSnackbarProvider,
      Provider<SaveSimpleSafelistedChannel> saveSimpleSafelistedChannelProvider,
      Provider<Navigator> navigatorProvider) {
    return new AddSimpleChannelViewModel_Factory(savedStateHandleProvider, showSnackbarProvider, saveSimpleSafelistedChannelProvider, navigatorProvider);
  }

  public static AddSimpleChannelViewModel newInstance(SavedStateHandle savedStateHandle,
      ShowSnackbar showSnackbar, SaveSimpleSafelistedChannel saveSimpleSafelistedChannel,
      Navigator navigator) {
    // Lets a caller that already holds the four dependencies build the view model without going
    // through any Provider.
    return new AddSimpleChannelViewModel(savedStateHandle, showSnackbar, saveSimpleSafelistedChannel, navigator);
  }
}
