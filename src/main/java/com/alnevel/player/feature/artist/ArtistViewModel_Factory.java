/*
 * Creates ArtistViewModel instances for Dagger. The factory stores ten providers, one per
 * constructor argument. get pulls a value from each, in declaration order, and forwards all ten to
 * newInstance, which invokes the constructor. create mirrors the constructor as a static entry
 * point, and newInstance can be used directly with dependencies that are already built.
 */
package com.alnevel.player.feature.artist;

import androidx.lifecycle.SavedStateHandle;

import com.alnevel.player.app.Time;
import com.alnevel.player.curatedplaylist.GetPlaylistsWithArtist;
import com.alnevel.player.likedsounds.GetLikedTrackIds;
import com.alnevel.player.player.PlayTrack;
import com.alnevel.player.player.ReadableAudioPlayer;
import com.alnevel.player.tracks.GetArtist;
import com.alnevel.player.tracks.GetArtistReleases;
import com.alnevel.player.tracks.GetArtistTracks;
import com.alnevel.player.ui.CreateTrackViews;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArtistViewModel_Factory implements Factory<ArtistViewModel> {
  /**
   * Held as a Provider, not an instance, so resolution waits until get runs; the same holds for
   * every field below.
   */
  private final Provider<GetArtistTracks> getArtistTracksProvider;

  private final Provider<GetArtist> getArtistProvider;

  private final Provider<GetArtistReleases> getArtistReleasesProvider;

  private final Provider<PlayTrack> playTrackProvider;

  private final Provider<GetPlaylistsWithArtist> getPlaylistsWithArtistProvider;

  /**
   * Supplies the Time dependency; like the other providers it is queried once per get, so each
   * view model receives whatever Time object the provider yields at that moment.
   */
  private final Provider<Time> timeProvider;

  private final Provider<CreateTrackViews> createTrackViewsProvider;

  private final Provider<ReadableAudioPlayer> readableAudioPlayerProvider;

  private final Provider<GetLikedTrackIds> getLikedTrackIdsProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Stores the ten providers without calling any of them; their order here matches the argument
   * order used by get and newInstance.
   */
  public ArtistViewModel_Factory(Provider<GetArtistTracks> getArtistTracksProvider,
      Provider<GetArtist> getArtistProvider,
      Provider<GetArtistReleases> getArtistReleasesProvider,
      Provider<PlayTrack> playTrackProvider,
      Provider<GetPlaylistsWithArtist> getPlaylistsWithArtistProvider, Provider<Time> timeProvider,
      Provider<CreateTrackViews> createTrackViewsProvider,
      Provider<ReadableAudioPlayer> readableAudioPlayerProvider,
      Provider<GetLikedTrackIds> getLikedTrackIdsProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.getArtistTracksProvider = getArtistTracksProvider;
    this.getArtistProvider = getArtistProvider;
    this.getArtistReleasesProvider = getArtistReleasesProvider;
    this.playTrackProvider = playTrackProvider;
    this.getPlaylistsWithArtistProvider = getPlaylistsWithArtistProvider;
    this.timeProvider = timeProvider;
    this.createTrackViewsProvider = createTrackViewsProvider;
    this.readableAudioPlayerProvider = readableAudioPlayerProvider;
    this.getLikedTrackIdsProvider = getLikedTrackIdsProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ArtistViewModel get() {
    // Providers run left to right, from getArtistTracks to savedStateHandle, so any side effects
    // of fetching happen in that order; every call builds a new ArtistViewModel.
    return newInstance(getArtistTracksProvider.get(), getArtistProvider.get(), getArtistReleasesProvider.get(), playTrackProvider.get(), getPlaylistsWithArtistProvider.get(), timeProvider.get(), createTrackViewsProvider.get(), readableAudioPlayerProvider.get(), getLikedTrackIdsProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Static equivalent of the constructor; each call returns its own factory instance rather than a
   * shared one.
   */
  public static ArtistViewModel_Factory create(Provider<GetArtistTracks> getArtistTracksProvider,
      Provider<GetArtist> getArtistProvider,
      Provider<GetArtistReleases> getArtistReleasesProvider,
      Provider<PlayTrack> playTrackProvider,
      Provider<GetPlaylistsWithArtist> getPlaylistsWithArtistProvider, Provider<Time> timeProvider,
      Provider<CreateTrackViews> createTrackViewsProvider,
      Provider<ReadableAudioPlayer> readableAudioPlayerProvider,
      Provider<GetLikedTrackIds> getLikedTrackIdsProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ArtistViewModel_Factory(getArtistTracksProvider, getArtistProvider, getArtistReleasesProvider, playTrackProvider, getPlaylistsWithArtistProvider, timeProvider, createTrackViewsProvider, readableAudioPlayerProvider, getLikedTrackIdsProvider, savedStateHandleProvider);
  }

  /**
   * Skips the providers and calls the ArtistViewModel constructor with the given objects; that
   * constructor fixes the parameter order, so reordering either side must be done on both
   * together.
   */
  public static ArtistViewModel newInstance(GetArtistTracks getArtistTracks, GetArtist getArtist,
      GetArtistReleases getArtistReleases, PlayTrack playTrack,
      GetPlaylistsWithArtist getPlaylistsWithArtist, Time time,
      CreateTrackViews createTrackViews, ReadableAudioPlayer readableAudioPlayer,
      GetLikedTrackIds getLikedTrackIds, SavedStateHandle savedStateHandle) {
    return new ArtistViewModel(getArtistTracks, getArtist, getArtistReleases, playTrack, getPlaylistsWithArtist, time, createTrackViews, readableAudioPlayer, getLikedTrackIds, savedStateHandle);
  }
}
