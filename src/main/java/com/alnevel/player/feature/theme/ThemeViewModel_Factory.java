/*
 * Builds ThemeViewModel for Dagger from five providers: theme and theme-playlist lookups, a
 * tracking remote audio player, a navigator and a SavedStateHandle. The providers are stored
 * unresolved and only called inside get(). get() passes the values through newInstance to the
 * ViewModel constructor.
 */
package com.alnevel.player.feature.theme;

import androidx.lifecycle.SavedStateHandle;

import com.alnevel.player.curatedplaylist.DefaultGetTheme;
import com.alnevel.player.curatedplaylist.DefaultGetThemePlaylists;
import com.alnevel.player.navigation.Navigator;
import com.alnevel.player.player.TrackingAudioRemotePlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThemeViewModel_Factory implements Factory<ThemeViewModel> {
  /**
   * This field and the next name the concrete DefaultGetTheme and DefaultGetThemePlaylists
   * classes, so Dagger has to supply bindings for exactly those types.
   */
  private final Provider<DefaultGetTheme> getThemeProvider;

  private final Provider<DefaultGetThemePlaylists> getThemePlaylistsProvider;

  private final Provider<TrackingAudioRemotePlayer> trackingAudioRemotePlayerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ThemeViewModel_Factory(Provider<DefaultGetTheme> getThemeProvider,
      Provider<DefaultGetThemePlaylists> getThemePlaylistsProvider,
      Provider<TrackingAudioRemotePlayer> trackingAudioRemotePlayerProvider,
      Provider<Navigator> navigatorProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    this.getThemeProvider = getThemeProvider;
    this.getThemePlaylistsProvider = getThemePlaylistsProvider;
    this.trackingAudioRemotePlayerProvider = trackingAudioRemotePlayerProvider;
    this.navigatorProvider = navigatorProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  /**
   * Each call invokes the five providers left to right in constructor order and constructs a new
   * ThemeViewModel, so nothing is cached in the factory.
   */
  @Override
  public ThemeViewModel get() {
    return newInstance(getThemeProvider.get(), getThemePlaylistsProvider.get(), trackingAudioRemotePlayerProvider.get(), navigatorProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Static counterpart of the constructor, wrapping the same five providers in a new factory.
   */
  public static ThemeViewModel_Factory create(Provider<DefaultGetTheme> getThemeProvider,
      Provider<DefaultGetThemePlaylists> getThemePlaylistsProvider,
      Provider<TrackingAudioRemotePlayer> trackingAudioRemotePlayerProvider,
      Provider<Navigator> navigatorProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ThemeViewModel_Factory(getThemeProvider, getThemePlaylistsProvider, trackingAudioRemotePlayerProvider, navigatorProvider, savedStateHandleProvider);
  }

  /**
   * Used by get(). The argument order mirrors the ThemeViewModel constructor's parameter list.
   */
  public static ThemeViewModel newInstance(DefaultGetTheme getTheme,
      DefaultGetThemePlaylists getThemePlaylists,
      TrackingAudioRemotePlayer trackingAudioRemotePlayer, Navigator navigator,
      SavedStateHandle savedStateHandle) {
    return new ThemeViewModel(getTheme, getThemePlaylists, trackingAudioRemotePlayer, navigator, savedStateHandle);
  }
}
