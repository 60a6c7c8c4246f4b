/*
 * Builds EditPlaylistContextMenuViewModel objects for Dagger from eight providers held in final
 * fields. The constructor, or create, only stores the providers. Each get call asks every provider
 * for a value, left to right in constructor order, and hands the eight values to newInstance,
 * which calls the view model constructor. newInstance takes plain values, so the view model can
 * also be built where the dependencies are already resolved, without any providers.
 */
package com.alnevel.player.feature.playlist;

import com.alnevel.player.app.GetLocalFeatureSetting;
import com.alnevel.player.navigation.Navigator;
import com.alnevel.player.offline.IsOnWifi;
import com.alnevel.player.offline.OfflinePlaylistSyncer;
import com.alnevel.player.playlist.DeletePlaylist;
import com.alnevel.player.playlist.RenamePlaylist;
import com.alnevel.player.storage.UserPreferences;
import com.alnevel.player.ui.snackbar.ShowSnackbar;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditPlaylistContextMenuViewModel_Factory implements Factory<EditPlaylistContextMenuViewModel> {
  private final Provider<RenamePlaylist> renamePlaylistProvider;

  private final Provider<DeletePlaylist> deletePlaylistProvider;

  private final Provider<ShowSnackbar> showSnackbarProvider;

  /**
   * Despite its name, this holds the OfflinePlaylistSyncer provider, which is the fourth argument
   * everywhere in this class.
   */
  private final Provider<OfflinePlaylistSyncer> syncShenanigansServiceProvider;

  private final Provider<GetLocalFeatureSetting> getLocalFeatureSettingProvider;

  private final Provider<IsOnWifi> isOnWifiProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<Navigator> navigatorProvider;

  /**
   * No provider is called here, so making the factory creates none of the dependencies. A null
   * provider is stored as is and fails only when get dereferences it.
   */
  public EditPlaylistContextMenuViewModel_Factory(
      Provider<RenamePlaylist> renamePlaylistProvider,
      Provider<DeletePlaylist> deletePlaylistProvider, Provider<ShowSnackbar> showSnackbarProvider,
      Provider<OfflinePlaylistSyncer> syncShenanigansServiceProvider,
      Provider<GetLocalFeatureSetting> getLocalFeatureSettingProvider,
      Provider<IsOnWifi> isOnWifiProvider, Provider<UserPreferences> userPreferencesProvider,
      Provider<Navigator> navigatorProvider) {
    this.renamePlaylistProvider = renamePlaylistProvider;
    this.deletePlaylistProvider = deletePlaylistProvider;
    this.showSnackbarProvider = showSnackbarProvider;
    this.syncShenanigansServiceProvider = syncShenanigansServiceProvider;
    this.getLocalFeatureSettingProvider = getLocalFeatureSettingProvider;
    this.isOnWifiProvider = isOnWifiProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public EditPlaylistContextMenuViewModel get() {
    // Returns a new view model on each call; whether its dependencies are fresh or shared depends
    // on each provider's binding. If one provider throws, the ones to its right are never asked
    // and no view model is made.
    return newInstance(renamePlaylistProvider.get(), deletePlaylistProvider.get(), showSnackbarProvider.get(), syncShenanigansServiceProvider.get(), getLocalFeatureSettingProvider.get(), isOnWifiProvider.get(), userPreferencesProvider.get(), navigatorProvider.get());
  }

  public static EditPlaylistContextMenuViewModel_Factory create(
      Provider<RenamePlaylist> renamePlaylistProvider,
      Provider<DeletePlaylist> deletePlaylistProvider, Provider<ShowSnackbar> showSnackbarProvider,
      Provider<OfflinePlaylistSyncer> syncShenanigansServiceProvider,
      Provider<GetLocalFeatureSetting> getLocalFeatureSettingProvider,
      Provider<IsOnWifi> isOnWifiProvider, Provider<UserPreferences> userPreferencesProvider,
      Provider<Navigator> navigatorProvider) {
    // Same as the constructor; a static entry point for callers that hold only providers.
    return new EditPlaylistContextMenuViewModel_Factory(renamePlaylistProvider, deletePlaylistProvider, showSnackbarProvider, syncShenanigansServiceProvider, getLocalFeatureSettingProvider, isOnWifiProvider, userPreferencesProvider, navigatorProvider);
  }

  public static EditPlaylistContextMenuViewModel newInstance(RenamePlaylist renamePlaylist,
      DeletePlaylist deletePlaylist, ShowSnackbar showSnackbar,
      OfflinePlaylistSyncer syncShenanigansService,
      GetLocalFeatureSetting getLocalFeatureSetting, IsOnWifi isOnWifi,
      UserPreferences userPreferences, Navigator navigator) {
    return new EditPlaylistContextMenuViewModel(renamePlaylist, deletePlaylist, showSnackbar, syncShenanigansService, getLocalFeatureSetting, isOnWifi, userPreferences, navigator);
  }
}
