/*
 * Builds SavedViewModel objects from nine Providers kept in final fields. The graph calls create
 * once to store the Providers; each get() then resolves all nine and passes them to newInstance,
 * which calls the SavedViewModel constructor by position. No Provider is asked for a value before
 * get(), so setting up the factory builds none of the dependencies.
 */
package com.alnevel.player.feature.saved;

import com.alnevel.player.app.GetLocalFeatureSetting;
import com.alnevel.player.navigation.Navigator;
import com.alnevel.player.network.GetNetworkStatus;
import com.alnevel.player.offline.GetPlaylistSyncStatus;
import com.alnevel.player.offline.PlaylistRepository;
import com.alnevel.player.playlist.GeneratePlaylistName;
import com.alnevel.player.playlist.GetPlaylists;
import com.alnevel.player.repository.ChangeEventRepository;
import com.alnevel.player.ui.snackbar.ShowSnackbar;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SavedViewModel_Factory implements Factory<SavedViewModel> {
  /**
   * Each field holds a Provider rather than a value, so every get() asks for dependencies again
   * instead of reusing ones captured at construction.
   */
  private final Provider<GetNetworkStatus> getNetworkStatusProvider;

  private final Provider<ShowSnackbar> showSnackbarProvider;

  private final Provider<GetPlaylists> getPlaylistsProvider;

  private final Provider<ChangeEventRepository> changeEventRepositoryProvider;

  private final Provider<PlaylistRepository> playlistRepositoryProvider;

  private final Provider<GetPlaylistSyncStatus> getPlaylistSyncStatusProvider;

  private final Provider<GeneratePlaylistName> generatePlaylistNameProvider;

  private final Provider<Navigator> navigatorProvider;

  /**
   * Always the last argument in every list here, matching its place at the end of the
   * SavedViewModel constructor.
   */
  private final Provider<GetLocalFeatureSetting> localFeatureSettingProvider;

  /**
   * All nine parameter types differ, so passing the Providers in the wrong order fails to compile
   * instead of silently miswiring a dependency.
   */
  public SavedViewModel_Factory(Provider<GetNetworkStatus> getNetworkStatusProvider,
      Provider<ShowSnackbar> showSnackbarProvider,
      Provider<GetPlaylists> getPlaylistsProvider,
      Provider<ChangeEventRepository> changeEventRepositoryProvider,
      Provider<PlaylistRepository> playlistRepositoryProvider,
      Provider<GetPlaylistSyncStatus> getPlaylistSyncStatusProvider,
      Provider<GeneratePlaylistName> generatePlaylistNameProvider,
      Provider<Navigator> navigatorProvider,
      Provider<GetLocalFeatureSetting> localFeatureSettingProvider) {
    this.getNetworkStatusProvider = getNetworkStatusProvider;
    this.showSnackbarProvider = showSnackbarProvider;
    this.getPlaylistsProvider = getPlaylistsProvider;
    this.changeEventRepositoryProvider = changeEventRepositoryProvider;
    this.playlistRepositoryProvider = playlistRepositoryProvider;
    this.getPlaylistSyncStatusProvider = getPlaylistSyncStatusProvider;
    this.generatePlaylistNameProvider = generatePlaylistNameProvider;
    this.navigatorProvider = navigatorProvider;
    this.localFeatureSettingProvider = localFeatureSettingProvider;
  }

  /**
   * Java evaluates arguments left to right, so the Providers are asked in declared order, network
   * status first and local feature setting last, which matters only if some Provider does work
   * when called. Each call reaches the constructor, so it returns a new SavedViewModel every time;
   * whether the dependencies are shared depends on how their Providers are scoped.
   */
  @Override
  public SavedViewModel get() {
    return newInstance(getNetworkStatusProvider.get(), showSnackbarProvider.get(), getPlaylistsProvider.get(), changeEventRepositoryProvider.get(), playlistRepositoryProvider.get(), getPlaylistSyncStatusProvider.get(), generatePlaylistNameProvider.get(), navigatorProvider.get(), localFeatureSettingProvider.get());
  }

  /**
   * Graph entry point that does the same as the constructor, and like it leaves every Provider
   * unresolved.
   */
  public static SavedViewModel_Factory create(
      Provider<GetNetworkStatus> getNetworkStatusProvider,
      Provider<ShowSnackbar> showSnackbarProvider, Provider<GetPlaylists> getPlaylistsProvider,
      Provider<ChangeEventRepository> changeEventRepositoryProvider,
      Provider<PlaylistRepository> playlistRepositoryProvider,
      Provider<GetPlaylistSyncStatus> getPlaylistSyncStatusProvider,
      Provider<GeneratePlaylistName> generatePlaylistNameProvider,
      Provider<Navigator> navigatorProvider,
      Provider<GetLocalFeatureSetting> localFeatureSettingProvider) {
    return new SavedViewModel_Factory(getNetworkStatusProvider, showSnackbarProvider, getPlaylistsProvider, changeEventRepositoryProvider, playlistRepositoryProvider, getPlaylistSyncStatusProvider, generatePlaylistNameProvider, navigatorProvider, localFeatureSettingProvider);
  }

  /**
   * Static so the view model can be built from values that are already resolved, without any
   * Providers. As with the constructor, the distinct parameter types make a misordered call a
   * compile error.
   */
  public static SavedViewModel newInstance(GetNetworkStatus getNetworkStatus,
      ShowSnackbar showSnackbar, GetPlaylists getPlaylists,
      ChangeEventRepository changeEventRepository, PlaylistRepository playlistRepository,
      GetPlaylistSyncStatus getPlaylistSyncStatus, GeneratePlaylistName generatePlaylistName,
      Navigator navigator, GetLocalFeatureSetting localFeatureSetting) {
    return new SavedViewModel(getNetworkStatus, showSnackbar, getPlaylists, changeEventRepository, playlistRepository, getPlaylistSyncStatus, generatePlaylistName, navigator, localFeatureSetting);
  }
}
