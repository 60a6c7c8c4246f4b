/*
 * Produces ReleaseViewModel instances for Dagger. Nine providers, one per constructor argument,
 * are stored at construction. get asks each one for a value and hands the results, in order, to
 * newInstance, which calls the constructor. The static create builds a factory from the same
 * providers, and newInstance accepts dependencies that are already built, for callers that skip
 * the providers.
 */
package com.alnevel.player.feature.artist;

import androidx.lifecycle.SavedStateHandle;

import com.alnevel.player.curatedplaylist.GetPlaylistsWithArtist;
import com.alnevel.player.likedsounds.GetLikedTrackIds;
import com.alnevel.player.player.PlayTrack;
import com.alnevel.player.player.ReadableAudioPlayer;
import com.alnevel.player.tracks.GetArtistReleases;
import com.alnevel.player.tracks.GetRelease;
import com.alnevel.player.tracks.SearchTracks;
import com.alnevel.player.ui.CreateTrackViews;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReleaseViewModel_Factory implements Factory<ReleaseViewModel> {
  /**
   * Fields hold providers, not values, so nothing is resolved until get runs, and a second get
   * queries every provider again.
   */
  private final Provider<GetRelease> getReleaseProvider;

  private final Provider<GetArtistReleases> getArtistReleasesProvider;

  private final Provider<SearchTracks> searchTracksProvider;

  private final Provider<PlayTrack> playTrackProvider;

  private final Provider<GetPlaylistsWithArtist> getPlaylistsWithArtistProvider;

  private final Provider<CreateTrackViews> createTrackViewsProvider;

  private final Provider<ReadableAudioPlayer> readableAudioPlayerProvider;

  private final Provider<GetLikedTrackIds> getLikedTrackIdsProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Parameter order matches the order used in get and newInstance; the constructor only assigns
   * fields.
   */
  public ReleaseViewModel_Factory(Provider<GetRelease> getReleaseProvider,
      Provider<GetArtistReleases> getArtistReleasesProvider,
      Provider<SearchTracks> searchTracksProvider, Provider<PlayTrack> playTrackProvider,
      Provider<GetPlaylistsWithArtist> getPlaylistsWithArtistProvider,
      Provider<CreateTrackViews> createTrackViewsProvider,
      Provider<ReadableAudioPlayer> readableAudioPlayerProvider,
      Provider<GetLikedTrackIds> getLikedTrackIdsProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.getReleaseProvider = getReleaseProvider;
    this.getArtistReleasesProvider = getArtistReleasesProvider;
    this.searchTracksProvider = searchTracksProvider;
    this.playTrackProvider = playTrackProvider;
    this.getPlaylistsWithArtistProvider = getPlaylistsWithArtistProvider;
    this.createTrackViewsProvider = createTrackViewsProvider;
    this.readableAudioPlayerProvider = readableAudioPlayerProvider;
    this.getLikedTrackIdsProvider = getLikedTrackIdsProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ReleaseViewModel get() {
    // Fetches dependencies left to right, getRelease first and savedStateHandle last, then creates
    // a new ReleaseViewModel; the factory caches nothing between calls, so two gets give two
    // separate view models.
    return newInstance(getReleaseProvider.get(), getArtistReleasesProvider.get(), searchTracksProvider.get(), playTrackProvider.get(), getPlaylistsWithArtistProvider.get(), createTrackViewsProvider.get(), readableAudioPlayerProvider.get(), getLikedTrackIdsProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Static counterpart to the constructor; each call returns a distinct factory, unlike the single
   * shared instance behind the key-string factories.
   */
  public static ReleaseViewModel_Factory create(Provider<GetRelease> getReleaseProvider,
      Provider<GetArtistReleases> getArtistReleasesProvider,
      Provider<SearchTracks> searchTracksProvider, Provider<PlayTrack> playTrackProvider,
      Provider<GetPlaylistsWithArtist> getPlaylistsWithArtistProvider,
      Provider<CreateTrackViews> createTrackViewsProvider,
      Provider<ReadableAudioPlayer> readableAudioPlayerProvider,
      Provider<GetLikedTrackIds> getLikedTrackIdsProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ReleaseViewModel_Factory(getReleaseProvider, getArtistReleasesProvider, searchTracksProvider, playTrackProvider, getPlaylistsWithArtistProvider, createTrackViewsProvider, readableAudioPlayerProvider, getLikedTrackIdsProvider, savedStateHandleProvider);
  }

  /**
   * Calls the ReleaseViewModel constructor directly with objects that are already built; its
   * parameter list mirrors that constructor, so adding or reordering a dependency means editing
   * this method, get and create together.
   */
  public static ReleaseViewModel newInstance(GetRelease getRelease,
      GetArtistReleases getArtistReleases, SearchTracks searchTracks, PlayTrack playTrack,
      GetPlaylistsWithArtist getPlaylistsWithArtist, CreateTrackViews createTrackViews,
      ReadableAudioPlayer readableAudioPlayer, GetLikedTrackIds getLikedTrackIds,
      SavedStateHandle savedStateHandle) {
    return new ReleaseViewModel(getRelease, getArtistReleases, searchTracks, playTrack, getPlaylistsWithArtist, createTrackViews, readableAudioPlayer, getLikedTrackIds, savedStateHandle);
  }
}
