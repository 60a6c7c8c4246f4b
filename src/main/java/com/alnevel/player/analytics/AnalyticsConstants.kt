/*
 * Holds the fixed strings and enums that analytics events carry as values, grouped by the event or
 * field they belong to. Most enums pair a Kotlin entry name with a separate lowercase value
 * string. The event classes in AppEvents use these types as field types, so an entry's Kotlin name
 * and its value string can change independently of each other.
 */
package com.alnevel.player.analytics

object AnalyticsConstants {

    /**
     * Constant names and values differ here: BPM holds "tempo". Match on the constant, not on its
     * name.
     */
    object FilterApplied {
        const val BPM = "tempo"
        const val GENRE = "genre"
        const val MOOD = "mood"
        const val TAG = "tag"
        const val LENGTH = "length"
        const val VOCALS = "vocals"
    }

    object TemplateTracklistNames {
        const val CURATED_PLAYLIST_PREFIX = "playlist_"
        const val USER_PLAYLIST_PREFIX = "playlist_"
    }

    /**
     * A_Z holds "title" and BEST_MATCH holds "relevance". TrackListDisplayed.SortBy uses the same
     * strings, but these are plain constants, not that enum.
     */
    object SortApplied {
        const val LATEST = "newest"
        const val TREND = "trend"
        const val POPULARITY = "popular"
        const val BEST_MATCH = "relevance"
        const val A_Z = "title"
        const val SUGGESTED = "suggested"
    }

    object StaticTracklistNames {
        const val LIKED_SOUNDS = "playlist_liked_sounds"
        const val LATEST_TRACKS = "latest_tracks"
    }

    /**
     * DefaultGetAnalyticsContext maps each bottom-nav destination to one of these three tabs.
     */
    enum class Tab(val value: String) {
        DISCOVER("discover"),
        BROWSE("browse"),
        SAVED("saved")
    }

    enum class DownloadAttemptedResult(val value: String) {
        ALLOWED("allowed"),
        BLOCKED("blocked")
    }

    /**
     * Used as the nullable blockReason of both download attempts and export attempts.
     */
    enum class DownloadBlockedReason(val value: String) {
        PERMISSION_DENIED("permission_denied"),
        PERMISSION_DENIED_PERMANENTLY("permission_denied_permanently"),
        LIMIT_EXCEEDED("limit_exceeded"),
        ACCOUNT_NOT_ENTITLED("account_not_entitled")
    }

    object PlaylistTrack {

        /**
         * AppEvents imports this enum as plain UIOrigin, so the playlist track added and removed
         * events use it rather than the scrub or pause origins.
         */
        enum class UIOrigin(val value: String) {
            TRACKLIST_MENU_ADD_BUTTON("tracklist_menu_add_button"),
            TRACKLIST_MENU_LIKE_BUTTON("tracklist_menu_like_button"),
            TRACKLIST_MENU_REMOVE_BUTTON("tracklist_menu_remove_button"),
            TRACKLIST_LIKE_BUTTON("tracklist_like_button"),
            TRACKLIST_ADD_BUTTON("tracklist_add_button"),
            PLAYER_MENU_ADD_BUTTON("player_menu_add_button"),
            MINI_PLAYER_LIKE_BUTTON("mini_player_like_button"),
            PLAYER_LIKE_BUTTON("player_like_button"),
            SYSTEM_PLAYER_LIKE_BUTTON("system_player_like_button"),
            SNACKBAR_UNDO("snackbar_undo"),
        }
    }

    object PlaylistEntity {

        /**
         * USER carries the value "standard", not "user".
         */
        enum class PlaylistType(val value: String) {
            USER("standard"),
            LIKED("liked"),
        }
    }

    object TrackScrubbed {
        enum class UIOrigin(val value: String) {
            PLAYER_WAVEFORM("player_waveform"),
            PLAYER_PROGRESS_BAR("player_progress_bar"),
            PLAYER_SKIP_BACK("player_skip_back"),
            SYSTEM_UI_PROGRESS_BAR("system_ui_progress_bar"),
            SYSTEM_UI_SKIP_BACK("system_ui_skip_back"),
            TRACKLIST_WAVEFORM("tracklist_waveform"),
        }
    }

    object TrackPaused {
        enum class UIOrigin(val value: String) {
            MINI_PLAYER_BUTTON("mini_player_button"),
            PLAYER_BUTTON("player_button"),
            SYSTEM_UI("system_ui"),
            COVER_BUTTON("cover_button")
        }
    }

    object TrackPlayed {
        /**
         * AUTO_NEXT exists both as an origin and as a play type, with the same value string.
         */
        enum class PlayEventOrigin(val value: String) {
            MINI_PLAYER_BUTTON("mini_player_button"),
            PLAYER_BUTTON("player_button"),
            TRACKLIST_ITEM("tracklist_item"),
            SYSTEM_UI("system_ui"),
            AUTO_NEXT("auto_next"),
            COVER_BUTTON("cover_button")
        }

        enum class PlayEventType(val value: String) {
            PLAY("play"),
            NEXT("next"),
            PREVIOUS("previous"),
            RESUME("resume"),
            AUTO_NEXT("auto_next")
        }
    }

    enum class TapActionPerformedTarget(val value: String) {
        LOGIN_BUTTON("login_button"),
        CREATE_ACCOUNT_BUTTON("create_account_button"),
    }

    object DownloadInitiated {
        const val QUALITY_HQ = "hq"
    }

    /**
     * Shared by FeedbackSurveyDisplayed and FeedbackSubmitted; BINARY is its only entry.
     */
    enum class AnswerType(val value: String) {
        BINARY("binary"),
    }

    const val PRE_APP_REVIEW_DIALOG_SURVEY_NAME = "pre_app_review_survey_23q1"
    const val PRE_APP_REVIEW_DIALOG_QUESTION = "Are you enjoying the app?"
    const val PRE_APP_REVIEW_DIALOG_CONFIRM_CHOICE = "confirm"
    const val PRE_APP_REVIEW_DIALOG_DISMISS_CHOICE = "dismiss"

    const val EXPORT_DESTINATION_UNKNOWN = "unknown"

    /**
     * Unlike the other enums here, this one has no value string, so only its entry names are
     * available.
     */
    enum class NotificationRationaleDecision {
        ALLOW, NOT_NOW
    }
}
