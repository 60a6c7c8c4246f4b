/*
 * Fills the injectable fields of an already created MusicService from seven providers captured at
 * construction. injectMembers resolves each provider once and writes the result through a matching
 * static setter. Each setter assigns the field directly, so those fields must be reachable from
 * this package. The setters can also be called on their own to set a single field. create returns
 * the injector typed as a plain MembersInjector.
 */
package com.alnevel.player.player;

import com.alnevel.player.analytics.interactors.PlayerAnalyticsInteractor;
import com.alnevel.player.app.ActivityLifecycleTracker;
import com.alnevel.player.auth.GetLoggedInUserId;
import com.alnevel.player.likedsounds.GetLikedTrackIds;
import com.alnevel.player.player.commands.MediaCommandHandler;
import com.alnevel.player.player.commands.MediaCommandSender;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MusicService_MembersInjector implements MembersInjector<MusicService> {
  private final Provider<PlayerAnalyticsInteractor> playerAnalyticsInteractorProvider;

  private final Provider<GetLikedTrackIds> getLikedTrackIdsProvider;

  private final Provider<GetLoggedInUserId> getLoggedInUserIdProvider;

  private final Provider<MediaCommandHandler> mediaCommandHandlerProvider;

  private final Provider<MediaCommandSender> mediaCommandSenderProvider;

  /**
   * Unlike the other providers, this one yields the concrete ExoAudioPlayer rather than an
   * interface, so the service's playback field holds that type.
   */
  private final Provider<ExoAudioPlayer> playbackProvider;

  private final Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider;

  /**
   * The providers are only stored here; nothing is resolved until injectMembers runs.
   */
  public MusicService_MembersInjector(
      Provider<PlayerAnalyticsInteractor> playerAnalyticsInteractorProvider,
      Provider<GetLikedTrackIds> getLikedTrackIdsProvider,
      Provider<GetLoggedInUserId> getLoggedInUserIdProvider,
      Provider<MediaCommandHandler> mediaCommandHandlerProvider,
      Provider<MediaCommandSender> mediaCommandSenderProvider,
      Provider<ExoAudioPlayer> playbackProvider,
      Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider) {
    this.playerAnalyticsInteractorProvider = playerAnalyticsInteractorProvider;
    this.getLikedTrackIdsProvider = getLikedTrackIdsProvider;
    this.getLoggedInUserIdProvider = getLoggedInUserIdProvider;
    this.mediaCommandHandlerProvider = mediaCommandHandlerProvider;
    this.mediaCommandSenderProvider = mediaCommandSenderProvider;
    this.playbackProvider = playbackProvider;
    this.activityLifecycleTrackerProvider = activityLifecycleTrackerProvider;
  }

  /**
   * The return type is the MembersInjector interface rather than this class, so callers see only
   * injectMembers.
   */
  public static MembersInjector<MusicService> create(
      Provider<PlayerAnalyticsInteractor> playerAnalyticsInteractorProvider,
      Provider<GetLikedTrackIds> getLikedTrackIdsProvider,
      Provider<GetLoggedInUserId> getLoggedInUserIdProvider,
      Provider<MediaCommandHandler> mediaCommandHandlerProvider,
      Provider<MediaCommandSender> mediaCommandSenderProvider,
      Provider<ExoAudioPlayer> playbackProvider,
      Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider) {
    return new MusicService_MembersInjector(playerAnalyticsInteractorProvider, getLikedTrackIdsProvider, getLoggedInUserIdProvider, mediaCommandHandlerProvider, mediaCommandSenderProvider, playbackProvider, activityLifecycleTrackerProvider);
  }

  @Override
  public void injectMembers(MusicService instance) {
    // Fields are set in a fixed order, from analytics first to the lifecycle tracker last. Each
    // provider's get runs just before its own field is written, so an exception from one provider
    // leaves every later field unset.
    injectPlayerAnalyticsInteractor(instance, playerAnalyticsInteractorProvider.get());
    injectGetLikedTrackIds(instance, getLikedTrackIdsProvider.get());
    injectGetLoggedInUserId(instance, getLoggedInUserIdProvider.get());
    injectMediaCommandHandler(instance, mediaCommandHandlerProvider.get());
    injectMediaCommandSender(instance, mediaCommandSenderProvider.get());
    injectPlayback(instance, playbackProvider.get());
    injectActivityLifecycleTracker(instance, activityLifecycleTrackerProvider.get());
  }

  /**
   * Each static setter overwrites its field unconditionally, null included, with no checking.
   * Calling one again replaces the earlier value.
   */
  public static void injectPlayerAnalyticsInteractor(MusicService instance,
      PlayerAnalyticsInteractor playerAnalyticsInteractor) {
    instance.playerAnalyticsInteractor = playerAnalyticsInteractor;
  }

  public static void injectGetLikedTrackIds(MusicService instance,
      GetLikedTrackIds getLikedTrackIds) {
    instance.getLikedTrackIds = getLikedTrackIds;
  }

  public static void injectGetLoggedInUserId(MusicService instance,
      GetLoggedInUserId getLoggedInUserId) {
    instance.getLoggedInUserId = getLoggedInUserId;
  }

  public static void injectMediaCommandHandler(MusicService instance,
      MediaCommandHandler mediaCommandHandler) {
    instance.mediaCommandHandler = mediaCommandHandler;
  }

  public static void injectMediaCommandSender(MusicService instance,
      MediaCommandSender mediaCommandSender) {
    instance.mediaCommandSender = mediaCommandSender;
  }

  /**
   * Stores the concrete ExoAudioPlayer in the service's playback field.
   */
  public static void injectPlayback(MusicService instance, ExoAudioPlayer playback) {
    instance.playback = playback;
  }

  public static void injectActivityLifecycleTracker(MusicService instance,
      ActivityLifecycleTracker activityLifecycleTracker) {
    instance.activityLifecycleTracker = activityLifecycleTracker;
  }
}
