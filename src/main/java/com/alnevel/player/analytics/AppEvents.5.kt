package com.alnevel.player.analytics

import com.alnevel.player.analytics.AnalyticsConstants.PlaylistEntity.PlaylistType
import com.alnevel.player.analytics.AnalyticsConstants.PlaylistTrack.UIOrigin
import kotlin.collections.listOf

class AppEvents {

    /**
     * Every event below calls this constructor with no arguments, so each is sent only to
     * Snowplow; an event meant for other providers must pass its own list.
     */
    sealed class AnalyticsEvent(
        val providers: List<AnalyticsProvider> = listOf(AnalyticsProvider.ANALYTICS_SNOWPLOW)
    )

    /**
     * Track events also implement WithTrackList and WithPlaylistEntity, so handlers can read these
     * fields through the interfaces.
     */
    interface WithTrackEntity {
        val s3trackId: String
        val trackId: String
        val tracklistName: String
        val tracklistPosition: Int
    }

    interface WithTrackList {
        val trackList: TrackList
    }

    interface WithPlaylistEntity {
        val playlistId: String
        val playlistType: PlaylistType
        val projectId: String?
    }

    data class PlaylistTrackAddedEvent(
        override val trackId: String,
        override val s3trackId: String,
        override val tracklistName: String,
        override val tracklistPosition: Int,
        override val trackList: TrackList,
        override val playlistId: String,
        override val playlistType: PlaylistType,
        override val projectId: String?,
        val uiOrigin: UIOrigin,
    ) : AnalyticsEvent(), WithTrackEntity, WithPlaylistEntity, WithTrackList

    /**
     * Same fields as PlaylistTrackAddedEvent; only the class tells a consumer whether the track
     * was added or removed.
     */
    data class PlaylistTrackRemovedEvent(
        override val trackId: String,
        override val s3trackId: String,
        override val tracklistName: String,
        override val tracklistPosition: Int,
        override val trackList: TrackList,
        override val playlistId: String,
        override val playlistType: PlaylistType,
        override val projectId: String?,
        val uiOrigin: UIOrigin,
    ) : AnalyticsEvent(), WithTrackEntity, WithPlaylistEntity, WithTrackList


    data class PlaylistRemovedEvent(
        override val playlistId: String,
        override val playlistType: PlaylistType,
        override val projectId: String?,
    ) : AnalyticsEvent(), WithPlaylistEntity


    /**
     * Carries only the playlist identity, not the old or new name.
     */
    data class PlaylistRenamedEvent(
        override val playlistId: String,
        override val playlistType: PlaylistType,
        override val projectId: String?,
    ) : AnalyticsEvent(), WithPlaylistEntity


}
