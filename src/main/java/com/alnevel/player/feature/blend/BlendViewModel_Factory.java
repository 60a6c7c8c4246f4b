/*
 * Builds BlendViewModel instances for the injection graph by holding one Provider per constructor
 * argument and resolving all six each time get() runs. create() only wraps a set of providers in a
 * factory, and newInstance() does the actual construction once the values are in hand. So get() is
 * simply newInstance() fed with fresh provider results, in the BlendViewModel constructor's
 * parameter order.
 */
package com.alnevel.player.feature.blend;

import androidx.lifecycle.SavedStateHandle;

import com.alnevel.player.likedsounds.GetLikedTrackIds;
import com.alnevel.player.personalization.GetBlend;
import com.alnevel.player.player.PlayTrack;
import com.alnevel.player.player.ReadableAudioPlayer;
import com.alnevel.player.ui.CreateTrackViews;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BlendViewModel_Factory implements Factory<BlendViewModel> {
  // Providers are stored rather than resolved values, so no dependency is looked up while the
  // factory is built; every lookup waits for get().
  private final Provider<GetBlend> getBlendProvider;

  private final Provider<PlayTrack> playTrackProvider;

  private final Provider<GetLikedTrackIds> getLikedTrackIdsProvider;

  private final Provider<ReadableAudioPlayer> audioPlayerProvider;

  private final Provider<CreateTrackViews> createTrackViewsProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public BlendViewModel_Factory(Provider<GetBlend> getBlendProvider,
      Provider<PlayTrack> playTrackProvider, Provider<GetLikedTrackIds> getLikedTrackIdsProvider,
      Provider<ReadableAudioPlayer> audioPlayerProvider,
      Provider<CreateTrackViews> createTrackViewsProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // The constructor only records the providers and calls none of them, so a provider that throws
    // does so later, inside get().
    this.getBlendProvider = getBlendProvider;
    this.playTrackProvider = playTrackProvider;
    this.getLikedTrackIdsProvider = getLikedTrackIdsProvider;
    this.audioPlayerProvider = audioPlayerProvider;
    this.createTrackViewsProvider = createTrackViewsProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public BlendViewModel get() {
    // Each call asks every provider again and returns a new BlendViewModel; the get() calls follow
    // the order of newInstance()'s parameters.
    return newInstance(getBlendProvider.get(), playTrackProvider.get(), getLikedTrackIdsProvider.get(), audioPlayerProvider.get(), createTrackViewsProvider.get(), savedStateHandleProvider.get());
  }

  // Static entry point equivalent to the constructor, so other injection code can build the
  // factory without calling it directly.
  public static BlendViewModel_Factory create(Provider<GetBlend> getBlendProvider,
      Provider<PlayTrack> playTrackProvider, Provider<GetLikedTrackIds> getLikedTrackIdsProvider,
      Provider<ReadableAudioPlayer> audioPlayerProvider,
      Provider<CreateTrackViews> createTrackViewsProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new BlendViewModel_Factory(getBlendProvider, playTrackProvider, getLikedTrackIdsProvider, audioPlayerProvider, createTrackViewsProvider, savedStateHandleProvider);
  }

  // Static so callers that already hold resolved dependencies can build the ViewModel without any
  // Provider.
  public static BlendViewModel newInstance(GetBlend getBlend, PlayTrack playTrack,
      GetLikedTrackIds getLikedTrackIds, ReadableAudioPlayer audioPlayer,
      CreateTrackViews createTrackViews, SavedStateHandle savedStateHandle) {
    return new BlendViewModel(getBlend, playTrack, getLikedTrackIds, audioPlayer, createTrackViews, savedStateHandle);
  }
}
