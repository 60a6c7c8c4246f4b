/*
 * Builds ExoAudioPlayer instances for Dagger from a UserPreferences provider and a GetUsableSpace
 * provider held since construction. get resolves both and calls the constructor through
 * newInstance, so this class keeps no player of its own.
 */
package com.alnevel.player.player;

import com.alnevel.player.storage.UserPreferences;
import com.alnevel.player.util.GetUsableSpace;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExoAudioPlayer_Factory implements Factory<ExoAudioPlayer> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<GetUsableSpace> getUsableSpaceProvider;

  public ExoAudioPlayer_Factory(Provider<UserPreferences> userPreferencesProvider,
      Provider<GetUsableSpace> getUsableSpaceProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.getUsableSpaceProvider = getUsableSpaceProvider;
  }

  @Override
  public ExoAudioPlayer get() {
    // A new ExoAudioPlayer is constructed on every call; this method itself never reuses a player
    // it built earlier.
    return newInstance(userPreferencesProvider.get(), getUsableSpaceProvider.get());
  }

  public static ExoAudioPlayer_Factory create(Provider<UserPreferences> userPreferencesProvider,
      Provider<GetUsableSpace> getUsableSpaceProvider) {
    return new ExoAudioPlayer_Factory(userPreferencesProvider, getUsableSpaceProvider);
  }

  public static ExoAudioPlayer newInstance(UserPreferences userPreferences,
      GetUsableSpace getUsableSpace) {
    return new ExoAudioPlayer(userPreferences, getUsableSpace);
  }
}
