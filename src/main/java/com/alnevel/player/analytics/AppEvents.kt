/*
 * Defines the analytics event model, in which every event extends the sealed AnalyticsEvent and is
 * a plain value object. Small interfaces such as WithTrackEntity, WithTrackList,
 * WithPlaylistEntity and WithVideoId mark which shared field groups an event carries, so a sender
 * can read those fields without knowing the concrete type. TrackList identifies a list through
 * three levels, and its nested LevelTwo and LevelThree objects build the level strings.
 * AnalyticsContext carries per-send metadata kept apart from the events. Enums that override
 * toString print their value string when interpolated; the others print their entry name.
 */
package com.alnevel.player.analytics

import com.alnevel.player.analytics.AnalyticsConstants.PlaylistEntity.PlaylistType
import com.alnevel.player.analytics.AnalyticsConstants.PlaylistTrack.UIOrigin
import com.alnevel.player.analytics.AnalyticsConstants.TrackPaused
import com.alnevel.player.analytics.AnalyticsConstants.TrackPlayed
import com.alnevel.player.analytics.AnalyticsConstants.TrackScrubbed
import com.alnevel.player.model.AccountId
import com.alnevel.player.model.Blend
import com.alnevel.player.model.Category
import com.alnevel.player.model.Creative
import com.alnevel.player.model.CuratedPlaylistSlug
import com.alnevel.player.model.Platform
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.model.Release
import com.alnevel.player.model.SearchFilter
import com.alnevel.player.model.Track
import java.util.Locale
import java.util.UUID
import kotlin.collections.listOf
import kotlin.time.Duration

/**
 * Treats a null Filters as having no filters; otherwise returns true as soon as one field is set,
 * with empty lists counting as unset. Filters() gives false and Filters(genres = listOf("rock"))
 * gives true. Filters(vocals = false) also gives true, because only null counts as unset.
 */
fun AppEvents.TrackListDisplayed.Filters?.hasFilters() =
    this != null &&
        (bpm != null || genres.isNotEmpty() || moods.isNotEmpty() || tags.isNotEmpty() || length != null || vocals != null)

object AppEvents {

    // Per-send metadata kept separate from the events. DefaultGetAnalyticsContext builds it from
    // the current screen, account, build version code, anonymous id and resolved locale.
    data class AnalyticsContext(
            val screen: String,
            val accountId: AccountId?,
            val clientVersionCode: Int,
            val appSetId: String,
            val locale: Locale,
            val tab: AnalyticsConstants.Tab?
    )

    enum class AnalyticsProvider {
        ANALYTICS_SNOWPLOW
    }

    // Sealed, so all event types must live in this module and package. Every event declared here
    // calls the constructor with no arguments, so each one keeps the default provider list, which
    // holds only ANALYTICS_SNOWPLOW.
    sealed class AnalyticsEvent(
            val providers: List<AnalyticsProvider> =
                    listOf(
                            AnalyticsProvider.ANALYTICS_SNOWPLOW
                    )
    )

    // Shared fields of events about a single track and its place in a tracklist. tracklistPosition
    // is a plain Int, and no range is enforced here.
    interface WithTrackEntity {
        val trackId: String
        val s3trackId: String
        val tracklistName: String
        val tracklistPosition: Int
    }

    // Every event here that implements WithTrackEntity also implements this; TrackListDisplayed
    // implements it on its own.
    interface WithTrackList {
        val trackList: TrackList
    }

    /**
     * A download attempt on a track, with whether it was allowed and, if not, the reason it was
     * blocked.
     */
    data class DownloadAttemptedEvent(
            override val trackId: String,
            override val s3trackId: String,
            override val tracklistName: String,
            override val tracklistPosition: Int,
            override val trackList: TrackList,
            val allowed: Boolean,
            val blockReason: AnalyticsConstants.DownloadBlockedReason?
    ) : AnalyticsEvent(), WithTrackEntity, WithTrackList

    /**
     * A download started on a track. The quality type is always "hq".
     */
    data class DownloadInitiatedEvent(
            override val trackId: String,
            override val s3trackId: String,
            override val tracklistName: String,
            override val tracklistPosition: Int,
            override val trackList: TrackList
    ) : AnalyticsEvent(), WithTrackEntity, WithTrackList {
        /**
         * Declared in the body, so it is left out of the generated equals, hashCode, toString,
         * copy and component functions.
         */
        val qualityType = "hq"
    }

    data class AdditionalChannelSaved(val platform: Platform, val channelId: String) :
            AnalyticsEvent()

    data class CrossfadeDurationChanged(val durationSeconds: Float) : AnalyticsEvent()

    data class AdditionalChannelRemoved(val platform: Platform, val channelId: String) :
            AnalyticsEvent()

    // Takes the platform as a raw String, unlike the saved and removed channel events, which take
    // Platform.
    data class AdditionalChannelSelectorTouched(val platform: String) : AnalyticsEvent()

    data class FeedbackSubmitted(
        val type: String,
        val question: String,
        val answer: String,
        val answerType: AnalyticsConstants.AnswerType,
        val answerOrder: Int
    ) : AnalyticsEvent()

    // Mirrors DownloadAttemptedEvent field for field and reuses DownloadBlockedReason to say why
    // an export was blocked.
    data class ExportAttemptedEvent(
        override val trackId: String,
        override val s3trackId: String,
        override val tracklistName: String,
        override val tracklistPosition: Int,
        override val trackList: TrackList,
        val allowed: Boolean,
        val blockReason: AnalyticsConstants.DownloadBlockedReason?
    ) : AnalyticsEvent(), WithTrackEntity, WithTrackList

    data class ExportOptionSelected(
        override val trackId: String,
        override val s3trackId: String,
        override val tracklistName: String,
        override val tracklistPosition: Int,
        override val trackList: TrackList,
        val destination: String?
    ) : AnalyticsEvent(), WithTrackEntity, WithTrackList

    data class ExportInitiatedEvent(
        override val trackId: String,
        override val s3trackId: String,
        override val tracklistName: String,
        override val tracklistPosition: Int,
        override val trackList: TrackList
    ) : AnalyticsEvent(), WithTrackEntity, WithTrackList

    data class FeatureFlagDecision(
        val flagKey: String,
        val variationKey: String,
        val ruleKey: String,
        val enabled: Boolean
    ) : AnalyticsEvent()

    data class Navigated(val from: String, val to: String) : AnalyticsEvent()

    // Describes a tap on a grid tile. The nested enums override toString with their value, so
    // string templates print, for example, "play" rather than PLAY.
    data class GridItemSelected(
            val action: Action,
            val gridCategory: GridCategory,
            val gridName: String,
            val itemType: ItemType,
            val itemName: String,
            val itemPosition: Int
    ) : AnalyticsEvent() {

        enum class Action(val value: String) {
            PLAY("play"),
            NAVIGATE("navigate"),
            ;

            override fun toString(): String = value
        }

        enum class GridCategory(val value: String) {
            RECOMMENDED("recommended"),
            FEATURED("featured"),
            ;

            override fun toString(): String = value
        }

        /**
         * These are plain vals, not const, so they cannot be used where a compile-time constant is
         * required, such as in annotations.
         */
        object GridNames {
            val genres = "genres"
            val moods = "moods"
            val themes = "themes"
        }

        /**
         * Several entries differ from their value: CURATED_PLAYLIST_THEME is "theme_playlist",
         * THEME is "theme_category" and SFX_CATEGORY is "sound_effects_genre".
         */
        enum class ItemType(val value: String) {
            MOOD("mood"),
            GENRE("genre"),
            BLEND("blend"),
            HASHTAG("hashtag"),
            CREATIVE("creative"),
            COMMERCIAL_RELEASE("commercial_release"),
            CURATED_PLAYLIST_THEME("theme_playlist"),
            THEME("theme_category"),
            CURATED_PLAYLIST_COMPILATION("curated_playlist"),
            SFX_CATEGORY("sound_effects_genre"),
            ;

            override fun toString(): String = value
        }
    }

    // Plain classes, not data classes, so two separate instances never compare equal, and they
    // carry no fields.
    class LogoutEvent : AnalyticsEvent()
    class FilterClearedEvent : AnalyticsEvent()

    // A List of pairs rather than a Map, so two pairs with the same first element are both kept,
    // in order.
    data class FilterAppliedEvent(val filters: List<Pair<String, String>>) : AnalyticsEvent()

    // Declared before WithPlaylistEntity, which Kotlin allows within one object; projectId is
    // optional.
    data class PlaylistCreatedEvent(
            override val playlistId: String,
            override val playlistType: AnalyticsConstants.PlaylistEntity.PlaylistType,
            override val projectId: String?,
    ) : AnalyticsEvent(), WithPlaylistEntity

    data class NotificationPermissionRequested(
        val granted: Boolean
    ) : AnalyticsEvent()

    data class NotificationRationaleClosed(
        val decision: AnalyticsConstants.NotificationRationaleDecision
    ) : AnalyticsEvent()

    data class FeedbackSurveyDisplayed(
            val type: String,
            val question: String,
            val answerType: AnalyticsConstants.AnswerType
    ) : AnalyticsEvent()

    data class IneligibleChannelSelected(
        val platform: Platform,
        val channelId: String,
        val reason: String
    ) : AnalyticsEvent()

    // Shared fields of playlist-level events. playlistType tells a user playlist from the liked
    // playlist through PlaylistEntity.PlaylistType.
    interface WithPlaylistEntity {
        val playlistId: String
        val playlistType: AnalyticsConstants.PlaylistEntity.PlaylistType
        val projectId: String?
    }

    // Here UIOrigin resolves through the import to AnalyticsConstants.PlaylistTrack.UIOrigin. The
    // pause and scrub origins are always written out in full in this file.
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

    // Same fields as PlaylistTrackAddedEvent; only the type tells adding and removing apart.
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


    data class PlaylistRenamedEvent(
        override val playlistId: String,
        override val playlistType: PlaylistType,
        override val projectId: String?,
    ) : AnalyticsEvent(), WithPlaylistEntity

    // Among the events here, only RecommendationsRequestedForFrame implements this.
    interface WithVideoRecommendation {
        val videoRecommendation: VideoRecommendation
    }

    // These are objects, so each of these events is one shared instance with no fields.
    object SafelistingCTADisplayed: AnalyticsEvent()
    object SafelistingCTAClosed: AnalyticsEvent()
    object SafelistingCTAFollowed: AnalyticsEvent()
    // The counts are fields separate from the id lists, so nothing here keeps numResultsMusic
    // equal to trackIdsMusic.size.
    data class SearchResultsFetched(
        val queryTerm: String,
        val numResultsMusic: Int,
        val numResultsSoundEffects: Int,
        val trackIdsMusic: List<String>,
        val trackIdsSoundEffects: List<String>
    ) : AnalyticsEvent()

    // Trigger does not override toString, so interpolating it prints ON_LAUNCH or ACCOUNT. Read
    // value to get "on_launch" or "account_settings".
    data class SetupFlowStarted(val trigger: Trigger): AnalyticsEvent() {
        enum class Trigger(val value: String) {
            ON_LAUNCH("on_launch"),
            ACCOUNT("account_settings");
        }
    }

    data class SetupFlowStepSkipped(val preferencesGroupSlug: String): AnalyticsEvent()

    data class SetupFlowStepSubmitted(
        val preferencesGroupSlug: String,
        val optionsDisplayed: List<String>,
        val selectionsSubmitted: List<String>
    ) : AnalyticsEvent() {
        /**
         * Computed on each read from selectionsSubmitted. Because it is in the body, it is
         * excluded from equals and copy. Submitting listOf("a", "b") gives 2.
         */
        val numSelectionsSubmitted: Int
            get() = selectionsSubmitted.size
    }
    object SetupFlowCompleted : AnalyticsEvent()
    data class TapActionPerformed(
        val action: AnalyticsConstants.TapActionPerformedTarget
    ) : AnalyticsEvent()

    // Implements WithVideoId with a non-null videoId, narrowing the interface's nullable type.
    data class RecommendationsRequestedForFrame(
        override val videoId: VideoId,
        override val videoRecommendation: VideoRecommendation,
        val inputType: String
    ) : AnalyticsEvent(), WithVideoId, WithVideoRecommendation

    // sortType is a plain String, not the SortBy enum used by TrackListDisplayed.
    data class SortAppliedEvent(val sortType: String) : AnalyticsEvent()


    // Identifies a tracklist by a UUID plus three levels. levelOne is a fixed enum, and the other
    // two are strings built by LevelTwo and LevelThree.
    data class TrackList (val id: UUID, val levelOne: LevelOne, val levelTwoName: String, val levelThreeValue: String) {
        enum class LevelOne (val value: String) {
            ARTIST("artist"),
            GENRE("genre"),
            MOOD("mood"),
            THEME("theme"),
            SAVED("saved"),
            TOPIC("topic"),
            SEARCH("search"),
            SOUND_EFFECT("sound-effect"),
            AUTO_GENERATED("auto-generated"),
            CURATED_PLAYLIST("curated-playlist"),
            BLEND("blend");

            override fun toString (): String = value
        }

        object LevelTwo {
            const val userPlaylist = "user-generated-playlist"
            const val autoGenerated = "auto-generated"
            const val playlistExtender = "playlist-extender"
            const val playlist = "playlist"
            const val recommender = "recommender"
            const val charts = "charts"
            const val soundEffects = "sound-effects"
            const val music = "music"
            const val genre = "genre"
            const val mood = "mood"
            const val similarTracks = "similar-tracks"
            const val commercialRelease = "commercial-release"
            const val blend = "blend"

            /**
             * Uses the category slug's value directly as the level-two name.
             */
            fun theme (slug: Category.Slug): String = slug.value
        }

        object LevelThree {
            const val topSoundEffects = "top-sound-effects"
            const val popular = "popular-tracks"
            const val latestTracks = "latest-tracks"
            const val allTracks = "all-tracks"
            const val liked = "liked-sounds"
            const val soundmatchSearch = "soundmatch-search"
            const val moreOfWhatYouLike = "more-of-what-you-like"

            /**
             * The recommend builders add a fixed marker around their input:
             * recommendByChannel("web") gives "web-recommender". recommendByArtist uses the slug's
             * value, while recommendByTrack and recommendByPlaylist interpolate the id's toString.
             */
            fun recommendByTrack (trackId: Track.Id): String = "similar-to-track-$trackId"
            fun recommendByArtist (artist: Creative.Slug): String = "similar-to-artist-${artist.value}"
            fun recommendByChannel (platform: String): String = "$platform-recommender"
            fun recommendByPlaylist (playlistId: PlaylistId): String = "suggested-for-playlist-$playlistId"

            fun sfxCategory (value: SearchFilter) = value.slug
            fun playlist (id: PlaylistId) = id.toString()
            fun release (slug: Release.Slug) = slug.value
            /**
             * Caps the query at 200 characters. A 250-character query keeps its first 200, and
             * shorter queries pass through unchanged.
             */
            fun search (query: String) = query.take(200)
            fun genre (value: SearchFilter) = value.slug
            fun mood (value: SearchFilter) = value.slug
            fun curatedPlaylist (slug: CuratedPlaylistSlug) = slug.value
            fun blend (slug: Blend.Slug) = slug.value
        }

        /**
         * Renders as "[<id>] <levelOne>/<levelTwo>/<levelThree> " with a trailing space.
         * Level one prints its wire value through the enum's toString, e.g. "[…]
         * search/music/drums ".
         */
        override fun toString (): String = "[$id] $levelOne/$levelTwoName/$levelThreeValue "

        /**
         * Compares the same four fields, in the same order, as the generated data class equals
         * would; this explicit override replaces the generated one.
         */
        override fun equals (other: Any?): Boolean {
            if (this === other) return true
            if (other !is TrackList) return false

            if (id != other.id) return false
            if (levelOne != other.levelOne) return false
            if (levelTwoName != other.levelTwoName) return false
            if (levelThreeValue != other.levelThreeValue) return false

            return true
        }

        /**
         * Combines the four field hashes with the usual 31 multiplier, matching equals so that
         * equal tracklists hash alike.
         */
        override fun hashCode (): Int {
            var result = id.hashCode()
            result = 31 * result + levelOne.hashCode()
            result = 31 * result + levelTwoName.hashCode()
            result = 31 * result + levelThreeValue.hashCode()

            return result
        }
    }

    // Event for a displayed page of tracks. Filters, sort, page and search term are all nullable,
    // while tracks is always a list, possibly empty.
    data class TrackListDisplayed (
        override val trackList: TrackList,
        val filters: Filters?,
        val sortBy: Pair<SortBy, Boolean>?,
        val currentPage: Int?,
        val term: String?,
        val tracks: List<TrackItem>,
    ): AnalyticsEvent(), WithTrackList {
        /**
         * Every field defaults to empty or null, so Filters() sets nothing and hasFilters returns
         * false for it.
         */
        data class Filters (
            val bpm: Bpm? = null,
            val genres: List<String> = listOf(),
            val moods: List<String> = listOf(),
            val tags: List<String> = listOf(),
            val length: Length? = null,
            val vocals: Boolean? = null,
        )

        /**
         * Overrides toString with the value, so templates print, for example, "neutral-pop7"
         * instead of NEUTRAL_POP7.
         */
        enum class SortBy (val value: String) {
            BPM("bpm"),
            DATE("date"),
            LENGTH("length"),
            NEUTRAL_POP7("neutral-pop7"),
            NEUTRAL_POP28("neutral-pop28"),
            NEUTRAL_POP91("neutral-pop91"),
            POP7("pop7"),
            POP28("pop28"),
            POP91("pop91"),
            RECOMMENDED("recommended"),
            RELEVANCE("relevance"),
            TITLE("title"),
            TREND("trend");

            override fun toString (): String = value
        }

        /**
         * Plain pairs of Ints; nothing here checks that low is not above high.
         */
        data class Bpm (val low: Int, val high: Int)

        data class Length (val low: Int, val high: Int)

        /**
         * position is set on each item and is independent of the item's index in the tracks list.
         */
        data class TrackItem (
            val trackId: String,
            val position: Int,
            val sources: List<String>?,
        )
    }

    // pauseTimeMs may be null. The property is named UIOrigin and is typed as the TrackPaused
    // origin enum.
    data class TrackPausedEvent(
        override val trackId: String,
        override val s3trackId: String,
        override val tracklistName: String,
        override val tracklistPosition: Int,
        override val trackList: TrackList,
        val pauseTimeMs: Int?,
        val UIOrigin: TrackPaused.UIOrigin
    ) : AnalyticsEvent(), WithTrackEntity, WithTrackList

    // videoId is nullable here, matching WithVideoId, unlike the video events that narrow it to
    // non-null.
    data class TrackPlayedEvent(
        override val trackId: String,
        override val s3trackId: String,
        override val tracklistName: String,
        override val tracklistPosition: Int,
        override val trackList: TrackList,
        override val videoId: VideoId?,
        val playType: TrackPlayed.PlayEventType,
        val playOrigin: TrackPlayed.PlayEventOrigin,
    ) : AnalyticsEvent(), WithTrackEntity, WithTrackList, WithVideoId

    // fromTimeMs may be null while toTimeMs is required, so a scrub always has a target time.
    data class TrackScrubbedEvent(
        override val trackId: String,
        override val s3trackId: String,
        override val tracklistName: String,
        override val tracklistPosition: Int,
        override val trackList: TrackList,
        val UIOrigin: TrackScrubbed.UIOrigin,
        val fromTimeMs: Int?,
        val toTimeMs: Int
    ) : AnalyticsEvent(), WithTrackEntity, WithTrackList

    data class VideoClosed(
        override val videoId: VideoId
    ) : AnalyticsEvent(), WithVideoId

    /**
     * Event interfaces
     */

    interface WithVideoId {
        val videoId: VideoId?
    }

    // videoName defaults to null, but videoLength has no default, so every caller must pass a
    // length, even if that length is null.
    data class VideoId(
        val videoId: UUID,
        val videoType: VideoType,
        val videoName: String? = null,
        val videoLength: Duration?
    )

    data class VideoRecommendation(
        val framePositionMs: Int,
        val fileId: String,
    )

    data class VideoSelectedForSoundmatch(
        override val videoId: VideoId
    ) : AnalyticsEvent(), WithVideoId

    data class VideoSelectorOpened(
        val source: Origin
    ) : AnalyticsEvent() {
        /**
         * Exposes trackingName instead of overriding toString, so interpolation prints the entry
         * name, such as SearchBar.
         */
        enum class Origin(val trackingName: String) {
            SearchBar(trackingName = "search_bar"),
            SearchViewHeader(trackingName = "search_view_header"),
        }
    }

    data class VideoFrameSelected(
        override val videoId: VideoId,
        val framePositionMs: Long,
    ) : AnalyticsEvent(), WithVideoId

    // Holds the video state flags at start. VideoStopped adds numberOfLoops to the same three
    // flags.
    data class VideoStarted(
        val isTrimmed: Boolean,
        val isMuted: Boolean,
        val isMinimized: Boolean,
        override val videoId: VideoId
    ) : AnalyticsEvent(),
        WithVideoId

    data class VideoStopped(
        val isTrimmed: Boolean,
        val isMuted: Boolean,
        val isMinimized: Boolean,
        val numberOfLoops: Int,
        override val videoId: VideoId
    ) : AnalyticsEvent(),
        WithVideoId
}
