/*
 * Builds MiniPlayerViewModel instances for Dagger from seven providers. These cover liking,
 * unliking and reading liked track ids, the tracking remote audio player, navigation, snackbars
 * and network status. The constructor or create stores the providers. Each get() call resolves
 * every provider once and passes the values in constructor order to newInstance. newInstance calls
 * the view model constructor and can be used directly when the dependencies are already built.
 */
package com.alnevel.player.feature.player;

import com.alnevel.player.likedsounds.GetLikedTrackIds;
import com.alnevel.player.likedsounds.LikeTrack;
import com.alnevel.player.likedsounds.UnlikeTrack;
import com.alnevel.player.navigation.Navigator;
import com.alnevel.player.network.GetNetworkStatus;
import com.alnevel.player.player.TrackingAudioRemotePlayer;
import com.alnevel.player.ui.snackbar.ShowSnackbar;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MiniPlayerViewModel_Factory implements Factory<MiniPlayerViewModel> {
  // Like, unlike and liked-id lookups come from three separate providers. Whether they share state
  // behind them is decided by their bindings, not here.
  private final Provider<LikeTrack> likeTrackProvider;

  private final Provider<UnlikeTrack> unlikeTrackProvider;

  private final Provider<GetLikedTrackIds> getLikedTrackIdsProvider;

  private final Provider<TrackingAudioRemotePlayer> audioPlayerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<ShowSnackbar> showSnackbarProvider;

  private final Provider<GetNetworkStatus> getNetworkStatusProvider;

  // The constructor stores the providers without calling them, so dependency creation is deferred
  // until get().
  public MiniPlayerViewModel_Factory(Provider<LikeTrack> likeTrackProvider,
      Provider<UnlikeTrack> unlikeTrackProvider,
      Provider<GetLikedTrackIds> getLikedTrackIdsProvider,
      Provider<TrackingAudioRemotePlayer> audioPlayerProvider,
      Provider<Navigator> navigatorProvider, Provider<ShowSnackbar> showSnackbarProvider,
      Provider<GetNetworkStatus> getNetworkStatusProvider) {
    this.likeTrackProvider = likeTrackProvider;
    this.unlikeTrackProvider = unlikeTrackProvider;
    this.getLikedTrackIdsProvider = getLikedTrackIdsProvider;
    this.audioPlayerProvider = audioPlayerProvider;
    this.navigatorProvider = navigatorProvider;
    this.showSnackbarProvider = showSnackbarProvider;
    this.getNetworkStatusProvider = getNetworkStatusProvider;
  }

  // Each call creates a new MiniPlayerViewModel after calling get() on all seven providers. If any
  // provider throws, no view model is built.
  @Override
  public MiniPlayerViewModel get() {
    return newInstance(likeTrackProvider.get(), unlikeTrackProvider.get(), getLikedTrackIdsProvider.get(), audioPlayerProvider.get(), navigatorProvider.get(), showSnackbarProvider.get(), getNetworkStatusProvider.get());
  }

  // This is the static equivalent of the constructor, and each call returns a new factory.
  public static MiniPlayerViewModel_Factory create(Provider<LikeTrack> likeTrackProvider,
      Provider<UnlikeTrack> unlikeTrackProvider,
      Provider<GetLikedTrackIds> getLikedTrackIdsProvider,
      Provider<TrackingAudioRemotePlayer> audioPlayerProvider,
      Provider<Navigator> navigatorProvider, Provider<ShowSnackbar> showSnackbarProvider,
      Provider<GetNetworkStatus> getNetworkStatusProvider) {
    return new MiniPlayerViewModel_Factory(likeTrackProvider, unlikeTrackProvider, getLikedTrackIdsProvider, audioPlayerProvider, navigatorProvider, showSnackbarProvider, getNetworkStatusProvider);
  }

  // The dependencies are forwarded unchanged and in the same order to the view model constructor,
  // with no null checks.
  public static MiniPlayerViewModel newInstance(LikeTrack likeTrack, UnlikeTrack unlikeTrack,
      GetLikedTrackIds getLikedTrackIds, TrackingAudioRemotePlayer audioPlayer,
      Navigator navigator, ShowSnackbar showSnackbar, GetNetworkStatus getNetworkStatus) {
    return new MiniPlayerViewModel(likeTrack, unlikeTrack, getLikedTrackIds, audioPlayer, navigator, showSnackbar, getNetworkStatus);
  }
}
