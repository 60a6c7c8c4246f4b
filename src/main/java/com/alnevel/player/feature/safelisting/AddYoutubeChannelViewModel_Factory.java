/*
 * Supplies AddYoutubeChannelViewModel objects to Dagger, wiring in a channel search action, a
 * compact number formatter, a save action for YouTube channels and a snackbar action. The four
 * providers are captured by create or the constructor. get resolves each one in declared order,
 * and newInstance forwards the results positionally to the view model's constructor.
 */
package com.alnevel.player.feature.safelisting;

import com.alnevel.player.safelisting.SaveSafelistedYoutubeChannel;
import com.alnevel.player.safelisting.SearchYoutubeChannels;
import com.alnevel.player.ui.snackbar.ShowSnackbar;
import com.alnevel.player.util.FormatNumberCompact;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddYoutubeChannelViewModel_Factory implements Factory<AddYoutubeChannelViewModel> {
  /**
   * Keeping providers instead of values defers creating each dependency until a view model is
   * actually requested.
   */
  private final Provider<SearchYoutubeChannels> searchYoutubeChannelsProvider;

  private final Provider<FormatNumberCompact> formatNumberCompactProvider;

  private final Provider<SaveSafelistedYoutubeChannel> saveSafelistedYoutubeChannelProvider;

  private final Provider<ShowSnackbar> showSnackbarProvider;

  public AddYoutubeChannelViewModel_Factory(
      Provider<SearchYoutubeChannels> searchYoutubeChannelsProvider,
      Provider<FormatNumberCompact> formatNumberCompactProvider,
      Provider<SaveSafelistedYoutubeChannel> saveSafelistedYoutubeChannelProvider,
      Provider<ShowSnackbar> showSnackbarProvider) {
    this.searchYoutubeChannelsProvider = searchYoutubeChannelsProvider;
    this.formatNumberCompactProvider = formatNumberCompactProvider;
    this.saveSafelistedYoutubeChannelProvider = saveSafelistedYoutubeChannelProvider;
    this.showSnackbarProvider = showSnackbarProvider;
  }

  @Override
  public AddYoutubeChannelViewModel get() {
    // Each provider is queried per call, so every get yields a fresh view model. The argument
    // order here has to follow newInstance's parameter list.
    return newInstance(searchYoutubeChannelsProvider.get(), formatNumberCompactProvider.get(), saveSafelistedYoutubeChannelProvider.get(), showSnackbarProvider.get());
  }

  public static AddYoutubeChannelViewModel_Factory create(
      Provider<SearchYoutubeChannels> searchYoutubeChannelsProvider,
      Provider<FormatNumberCompact> formatNumberCompactProvider,
      Provider<SaveSafelistedYoutubeChannel> saveSafelistedYoutubeChannelProvider,
      Provider<ShowSnackbar> showSnackbarProvider) {
    // Returns a new factory on each call; the providers themselves are kept, not resolved, at this
    // point.
    return new AddYoutubeChannelViewModel_Factory(searchYoutubeChannelsProvider, formatNumberCompactProvider, saveSafelistedYoutubeChannelProvider, showSnackbarProvider);
  }

  public static AddYoutubeChannelViewModel newInstance(
      SearchYoutubeChannels searchYoutubeChannels, FormatNumberCompact formatNumberCompact,
      SaveSafelistedYoutubeChannel saveSafelistedYoutubeChannel, ShowSnackbar showSnackbar) {
    // Builds the view model directly from already-resolved dependencies, with no Provider
    // involved.
    return new AddYoutubeChannelViewModel(searchYoutubeChannels, formatNumberCompact, saveSafelistedYoutubeChannel, showSnackbar);
  }
}
