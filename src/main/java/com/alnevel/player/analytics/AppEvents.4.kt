package com.alnevel.player.analytics

import com.alnevel.player.model.Platform

class AppEvents {

    /**
     * Every subclass here keeps this default, so each of these events goes to Snowplow only. Being
     * sealed, a `when` over events must cover every subclass listed here.
     */
    sealed class AnalyticsEvent(val providers: List<AnalyticsProvider> = listOf(AnalyticsProvider.ANALYTICS_SNOWPLOW))

    data class Navigated(val from: String, val to: String) : AnalyticsEvent()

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

            /**
             * The lowercase value, not the enum name, comes out of string templates and
             * `toString()` calls.
             */
            override fun toString(): String = value
        }

        enum class GridCategory(val value: String) {
            RECOMMENDED("recommended"),
            FEATURED("featured"),
            ;

            override fun toString(): String = value
        }

        object GridNames {
            val genres = "genres"
            val moods = "moods"
            val themes = "themes"
        }

        enum class ItemType(val value: String) {
            MOOD("mood"),
            GENRE("genre"),
            BLEND("blend"),
            HASHTAG("hashtag"),
            CREATIVE("creative"),
            COMMERCIAL_RELEASE("commercial_release"),
            /**
             * Names and values differ here: this one sends "theme_playlist", while THEME sends
             * "theme_category". Renaming a constant keeps the value sent; editing a value changes
             * the reported data.
             */
            CURATED_PLAYLIST_THEME("theme_playlist"),
            THEME("theme_category"),
            CURATED_PLAYLIST_COMPILATION("curated_playlist"),
            SFX_CATEGORY("sound_effects_genre"),
            ;

            override fun toString(): String = value
        }
    }

    /**
     * These are plain classes, not data classes, so two instances never compare equal.
     */
    class LogoutEvent : AnalyticsEvent()
    class FilterClearedEvent : AnalyticsEvent()

    data class FilterAppliedEvent(val filters: List<Pair<String, String>>) : AnalyticsEvent()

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

    /**
     * Lets playlist fields be read the same way from any event that has them. `projectId` may be
     * null.
     */
    interface WithPlaylistEntity {
        val playlistId: String
        val playlistType: AnalyticsConstants.PlaylistEntity.PlaylistType
        val projectId: String?
    }
}
