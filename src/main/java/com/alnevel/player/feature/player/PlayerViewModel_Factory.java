/*
 * Builds PlayerViewModel instances for Dagger from twelve providers. These cover similar-track
 * lookup, waveform loading, like and unlike use cases, two player interfaces, seeking, navigation,
 * track view creation, network status and snackbars. The providers are stored at construction.
 * Each get() call resolves all twelve once and hands the values in constructor order to
 * newInstance, which calls the view model constructor. No other state is kept, so sharing between
 * view models comes only from how each provider is scoped.
 */
package com.alnevel.player.feature.player;

import com.alnevel.player.likedsounds.GetLikedTrackIds;
import com.alnevel.player.likedsounds.LikeTrack;
import com.alnevel.player.likedsounds.UnlikeTrack;
import com.alnevel.player.navigation.Navigator;
import com.alnevel.player.network.GetNetworkStatus;
import com.alnevel.player.player.ReadableAudioPlayer;
import com.alnevel.player.player.Seek;
import com.alnevel.player.player.TrackingAudioRemotePlayer;
import com.alnevel.player.recommender.GetSimilarTracks;
import com.alnevel.player.tracks.WaveformLoader;
import com.alnevel.player.ui.CreateTrackViews;
import com.alnevel.player.ui.snackbar.ShowSnackbar;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {
  private final Provider<GetSimilarTracks> getSimilarTracksProvider;

  private final Provider<WaveformLoader> waveformLoaderProvider;

  private final Provider<LikeTrack> likeTrackProvider;

  private final Provider<UnlikeTrack> unlikeTrackProvider;

  private final Provider<GetLikedTrackIds> getLikedTrackIdsProvider;

  // The view model receives two player dependencies, a TrackingAudioRemotePlayer and a
  // ReadableAudioPlayer, from separate providers. Whether both resolve to the same underlying
  // object depends on the bindings, so do not assume it from this class.
  private final Provider<TrackingAudioRemotePlayer> trackingAudioPlayerProvider;

  private final Provider<ReadableAudioPlayer> audioPlayerProvider;

  private final Provider<Seek> seekProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<CreateTrackViews> createTrackViewsProvider;

  private final Provider<GetNetworkStatus> getNetworkStatusProvider;

  private final Provider<ShowSnackbar> showSnackbarProvider;

  // The constructor only records the providers. A binding that would fail does not surface until
  // get() is called.
  public PlayerViewModel_Factory(Provider<GetSimilarTracks> getSimilarTracksProvider,
      Provider<WaveformLoader> waveformLoaderProvider, Provider<LikeTrack> likeTrackProvider,
      Provider<UnlikeTrack> unlikeTrackProvider,
      Provider<GetLikedTrackIds> getLikedTrackIdsProvider,
      Provider<TrackingAudioRemotePlayer> trackingAudioPlayerProvider,
      Provider<ReadableAudioPlayer> audioPlayerProvider, Provider<Seek> seekProvider,
      Provider<Navigator> navigatorProvider, Provider<CreateTrackViews> createTrackViewsProvider,
      Provider<GetNetworkStatus> getNetworkStatusProvider,
      Provider<ShowSnackbar> showSnackbarProvider) {
    this.getSimilarTracksProvider = getSimilarTracksProvider;
    this.waveformLoaderProvider = waveformLoaderProvider;
    this.likeTrackProvider = likeTrackProvider;
    this.unlikeTrackProvider = unlikeTrackProvider;
    this.getLikedTrackIdsProvider = getLikedTrackIdsProvider;
    this.trackingAudioPlayerProvider = trackingAudioPlayerProvider;
    this.audioPlayerProvider = audioPlayerProvider;
    this.seekProvider = seekProvider;
    this.navigatorProvider = navigatorProvider;
    this.createTrackViewsProvider = createTrackViewsProvider;
    this.getNetworkStatusProvider = getNetworkStatusProvider;
    this.showSnackbarProvider = showSnackbarProvider;
  }

  // Every call creates a new PlayerViewModel and calls get() on each of the twelve providers
  // exactly once. With unscoped bindings, two view models get distinct dependency objects. An
  // exception from any provider aborts construction.
  @Override
  public PlayerViewModel get() {
    return newInstance(getSimilarTracksProvider.get(), waveformLoaderProvider.get(), likeTrackProvider.get(), unlikeTrackProvider.get(), getLikedTrackIdsProvider.get(), trackingAudioPlayerProvider.get(), audioPlayerProvider.get(), seekProvider.get(), navigatorProvider.get(), createTrackViewsProvider.get(), getNetworkStatusProvider.get(), showSnackbarProvider.get());
  }

  // This static counterpart to the constructor gives the same factory. Each call creates a new
  // factory object.
  public static PlayerViewModel_Factory create(Provider<GetSimilarTracks> getSimilarTracksProvider,
      Provider<WaveformLoader> waveformLoaderProvider, Provider<LikeTrack> likeTrackProvider,
      Provider<UnlikeTrack> unlikeTrackProvider,
      Provider<GetLikedTrackIds> getLikedTrackIdsProvider,
      Provider<TrackingAudioRemotePlayer> trackingAudioPlayerProvider,
      Provider<ReadableAudioPlayer> audioPlayerProvider, Provider<Seek> seekProvider,
      Provider<Navigator> navigatorProvider, Provider<CreateTrackViews> createTrackViewsProvider,
      Provider<GetNetworkStatus> getNetworkStatusProvider,
      Provider<ShowSnackbar> showSnackbarProvider) {
    return new PlayerViewModel_Factory(getSimilarTracksProvider, waveformLoaderProvider, likeTrackProvider, unlikeTrackProvider, getLikedTrackIdsProvider, trackingAudioPlayerProvider, audioPlayerProvider, seekProvider, navigatorProvider, createTrackViewsProvider, getNetworkStatusProvider, showSnackbarProvider);
  }

  // Each argument is forwarded unchanged to the constructor in the declared order, and no
  // validation happens at this level.
  public static PlayerViewModel newInstance(GetSimilarTracks getSimilarTracks,
      WaveformLoader waveformLoader, LikeTrack likeTrack, UnlikeTrack unlikeTrack,
      GetLikedTrackIds getLikedTrackIds, TrackingAudioRemotePlayer trackingAudioPlayer,
      ReadableAudioPlayer audioPlayer, Seek seek, Navigator navigator,
      CreateTrackViews createTrackViews, GetNetworkStatus getNetworkStatus,
      ShowSnackbar showSnackbar) {
    return new PlayerViewModel(getSimilarTracks, waveformLoader, likeTrack, unlikeTrack, getLikedTrackIds, trackingAudioPlayer, audioPlayer, seek, navigator, createTrackViews, getNetworkStatus, showSnackbar);
  }
}
