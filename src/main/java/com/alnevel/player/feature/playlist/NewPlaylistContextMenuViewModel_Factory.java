/*
 * Builds NewPlaylistContextMenuViewModel objects for Dagger from three stored providers: get asks
 * each provider for a value, in constructor order, and passes the values to newInstance, which
 * calls the view model constructor.
 */
package com.alnevel.player.feature.playlist;

import com.alnevel.player.analytics.interactors.PlayerAnalyticsInteractor;
import com.alnevel.player.playlist.CreatePlaylist;
import com.alnevel.player.ui.snackbar.ShowSnackbar;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewPlaylistContextMenuViewModel_Factory implements Factory<NewPlaylistContextMenuViewModel> {
  private final Provider<CreatePlaylist> createPlaylistProvider;

  private final Provider<PlayerAnalyticsInteractor> playerAnalyticsInteractorProvider;

  private final Provider<ShowSnackbar> showSnackbarProvider;

  /**
   * Only stores the providers; nothing is resolved until get, so a null provider shows up there as
   * a NullPointerException.
   */
  public NewPlaylistContextMenuViewModel_Factory(Provider<CreatePlaylist> createPlaylistProvider,
      Provider<PlayerAnalyticsInteractor> playerAnalyticsInteractorProvider,
      Provider<ShowSnackbar> showSnackbarProvider) {
    this.createPlaylistProvider = createPlaylistProvider;
    this.playerAnalyticsInteractorProvider = playerAnalyticsInteractorProvider;
    this.showSnackbarProvider = showSnackbarProvider;
  }

  @Override
  public NewPlaylistContextMenuViewModel get() {
    // Returns a new view model on every call. showSnackbarProvider is asked last, so it is skipped
    // if an earlier provider throws.
    return newInstance(createPlaylistProvider.get(), playerAnalyticsInteractorProvider.get(), showSnackbarProvider.get());
  }

  public static NewPlaylistContextMenuViewModel_Factory create(
      Provider<CreatePlaylist> createPlaylistProvider,
      Provider<PlayerAnalyticsInteractor> playerAnalyticsInteractorProvider,
      Provider<ShowSnackbar> showSnackbarProvider) {
    return new NewPlaylistContextMenuViewModel_Factory(createPlaylistProvider, playerAnalyticsInteractorProvider, showSnackbarProvider);
  }

  /**
   * Usable without providers when the three values are already at hand; it adds no checks of its
   * own.
   */
  public static NewPlaylistContextMenuViewModel newInstance(CreatePlaylist createPlaylist,
      PlayerAnalyticsInteractor playerAnalyticsInteractor, ShowSnackbar showSnackbar) {
    return new NewPlaylistContextMenuViewModel(createPlaylist, playerAnalyticsInteractor, showSnackbar);
  }
}
