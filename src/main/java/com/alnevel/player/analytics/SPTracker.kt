/*
 * Turns app analytics events into Snowplow self-describing events and sends them through the
 * default tracker. logEvent maps the event to a payload keyed by an Iglu schema URI via
 * toSelfDescribing. It then appends the entity contexts that getCustomContexts picks from the
 * event's marker interfaces and the AnalyticsContext. Both steps build their JSON through
 * buildSelfDescribingJson, which fills a property map with a TypedMapBuilder lambda. Nothing is
 * sent when Snowplow returns no default tracker.
 */
package com.alnevel.player.analytics

import com.alnevel.player.analytics.AnalyticsConstants.DownloadAttemptedResult
import com.alnevel.player.analytics.AnalyticsConstants.NotificationRationaleDecision
import com.alnevel.player.analytics.AppEvents.AdditionalChannelRemoved
import com.alnevel.player.analytics.AppEvents.AdditionalChannelSaved
import com.alnevel.player.analytics.AppEvents.AdditionalChannelSelectorTouched
import com.alnevel.player.analytics.AppEvents.CrossfadeDurationChanged
import com.alnevel.player.analytics.AppEvents.DownloadAttemptedEvent
import com.alnevel.player.analytics.AppEvents.DownloadInitiatedEvent
import com.alnevel.player.analytics.AppEvents.ExportAttemptedEvent
import com.alnevel.player.analytics.AppEvents.ExportInitiatedEvent
import com.alnevel.player.analytics.AppEvents.ExportOptionSelected
import com.alnevel.player.analytics.AppEvents.FeatureFlagDecision
import com.alnevel.player.analytics.AppEvents.FeedbackSubmitted
import com.alnevel.player.analytics.AppEvents.FeedbackSurveyDisplayed
import com.alnevel.player.analytics.AppEvents.FilterAppliedEvent
import com.alnevel.player.analytics.AppEvents.FilterClearedEvent
import com.alnevel.player.analytics.AppEvents.GridItemSelected
import com.alnevel.player.analytics.AppEvents.IneligibleChannelSelected
import com.alnevel.player.analytics.AppEvents.LogoutEvent
import com.alnevel.player.analytics.AppEvents.Navigated
import com.alnevel.player.analytics.AppEvents.NotificationPermissionRequested
import com.alnevel.player.analytics.AppEvents.NotificationRationaleClosed
import com.alnevel.player.analytics.AppEvents.PlaylistCreatedEvent
import com.alnevel.player.analytics.AppEvents.PlaylistRemovedEvent
import com.alnevel.player.analytics.AppEvents.PlaylistRenamedEvent
import com.alnevel.player.analytics.AppEvents.PlaylistTrackAddedEvent
import com.alnevel.player.analytics.AppEvents.PlaylistTrackRemovedEvent
import com.alnevel.player.analytics.AppEvents.RecommendationsRequestedForFrame
import com.alnevel.player.analytics.AppEvents.SafelistingCTAClosed
import com.alnevel.player.analytics.AppEvents.SafelistingCTADisplayed
import com.alnevel.player.analytics.AppEvents.SafelistingCTAFollowed
import com.alnevel.player.analytics.AppEvents.SearchResultsFetched
import com.alnevel.player.analytics.AppEvents.SetupFlowCompleted
import com.alnevel.player.analytics.AppEvents.SetupFlowStarted
import com.alnevel.player.analytics.AppEvents.SetupFlowStepSkipped
import com.alnevel.player.analytics.AppEvents.SetupFlowStepSubmitted
import com.alnevel.player.analytics.AppEvents.SortAppliedEvent
import com.alnevel.player.analytics.AppEvents.TapActionPerformed
import com.alnevel.player.analytics.AppEvents.TrackListDisplayed
import com.alnevel.player.analytics.AppEvents.TrackPausedEvent
import com.alnevel.player.analytics.AppEvents.TrackPlayedEvent
import com.alnevel.player.analytics.AppEvents.TrackScrubbedEvent
import com.alnevel.player.analytics.AppEvents.VideoClosed
import com.alnevel.player.analytics.AppEvents.VideoFrameSelected
import com.alnevel.player.analytics.AppEvents.VideoSelectedForSoundmatch
import com.alnevel.player.analytics.AppEvents.VideoSelectorOpened
import com.alnevel.player.analytics.AppEvents.VideoStarted
import com.alnevel.player.analytics.AppEvents.VideoStopped
import com.snowplowanalytics.snowplow.Snowplow
import com.snowplowanalytics.snowplow.event.SelfDescribing
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson
import java.util.Locale

/**
 * Holds no state of its own; each call builds a fresh payload and hands it to whichever default
 * tracker Snowplow returns at that moment.
 */
object SPTracker {

    /**
     * Contexts are appended to the payload's customContexts before track is called, so they travel
     * with this event.
     */
    fun logEvent(event: AppEvents.AnalyticsEvent, ctx: AppEvents.AnalyticsContext) {
        val selfDescribing = event.toSelfDescribing()

        val customContexts = getCustomContexts(event, ctx)
        selfDescribing.customContexts.addAll(customContexts)

        // Because of the null-safe call, a missing default tracker means the built event is
        // dropped with no error and no log.
        Snowplow.getDefaultTracker()?.track(selfDescribing)
    }
}

/**
 * Maps each event type to one Iglu schema URI and its properties. The when is an expression with
 * no else branch, so the compiler demands a branch for every event subtype; a new event type will
 * not build until it is mapped here. Keys and value types must agree with the schema version named
 * in the URI.
 */
internal fun AppEvents.AnalyticsEvent.toSelfDescribing(): SelfDescribing = when (this) {
    is DownloadAttemptedEvent ->
        SelfDescribing(
            buildSelfDescribingJson("iglu:com.alnevel/download_attempted/jsonschema/1-0-2") {
                // The allowed flag becomes the ALLOWED or BLOCKED constant's value. blockReason is
                // nullable, so it goes through nullableString rather than string.
                string("outcome", if (allowed) DownloadAttemptedResult.ALLOWED.value else DownloadAttemptedResult.BLOCKED.value)
                nullableString("block_reason", blockReason?.value)
            },
        )
    is DownloadInitiatedEvent ->
        SelfDescribing(
            buildSelfDescribingJson("iglu:com.alnevel/download_initiated/jsonschema/2-0-6") {
                string("quality_type", qualityType)
            },
        )
    is ExportAttemptedEvent ->
        SelfDescribing(
            buildSelfDescribingJson("iglu:com.alnevel/export_attempted/jsonschema/1-0-2") {
                // Export attempts reuse the download outcome constants, so both schemas receive
                // the same outcome strings.
                string("outcome", if (allowed) DownloadAttemptedResult.ALLOWED.value else DownloadAttemptedResult.BLOCKED.value)
                nullableString("block_reason", blockReason?.value)
            },
        )
    is ExportInitiatedEvent ->
        SelfDescribing(buildSelfDescribingJson("iglu:com.alnevel/export_initiated/jsonschema/1-0-0"))
    is ExportOptionSelected ->
        SelfDescribing(
            buildSelfDescribingJson("iglu:com.alnevel/export_option_selected/jsonschema/1-0-0") {
                // A null destination is reported as the literal "unknown", so this field is always
                // a non-null string.
                string("destination", destination ?: "unknown")
            },
        )
    is FilterAppliedEvent ->
        SelfDescribing(buildSelfDescribingJson("iglu:com.alnevel/filter_applied/jsonschema/1-0-0"))
    is FilterClearedEvent ->
        SelfDescribing(buildSelfDescribingJson("iglu:com.alnevel/filter_cleared/jsonschema/1-0-0"))
    is LogoutEvent ->
        SelfDescribing(buildSelfDescribingJson("iglu:com.alnevel/logout_completed/jsonschema/1-0-0"))
    is Navigated ->
        SelfDescribing(
            buildSelfDescribingJson("iglu:com.alnevel/screen_view/jsonschema/1-0-0") {
                // Both screen names are sent unchanged, unlike the screen in mobile_app_context,
                // which is normalized and lowercased.
                string("previous_screen", from)
                string("screen", to)
            },
        )
    is PlaylistCreatedEvent ->
        SelfDescribing(buildSelfDescribingJson("iglu:com.alnevel/playlist_created/jsonschema/1-0-4"))
    is PlaylistRemovedEvent ->
        SelfDescribing(buildSelfDescribingJson("iglu:com.alnevel/playlist_removed/jsonschema/1-0-5"))
    is PlaylistRenamedEvent ->
        SelfDescribing(buildSelfDescribingJson("iglu:com.alnevel/playlist_renamed/jsonschema/1-0-0"))
    is PlaylistTrackAddedEvent ->
        SelfDescribing(
            buildSelfDescribingJson("iglu:com.alnevel/playlist_track_added/jsonschema/1-0-0") {
                // ui_origin carries the origin's value string, not the object itself.
                string("ui_origin", uiOrigin.value)
            },
        )
    is PlaylistTrackRemovedEvent ->
        SelfDescribing(
            buildSelfDescribingJson("iglu:com.alnevel/playlist_track_removed/jsonschema/1-0-0") {
                string("ui_origin", uiOrigin.value)
            },
        )
    is SortAppliedEvent ->
        SelfDescribing(
            buildSelfDescribingJson("iglu:com.alnevel/sort_applied/jsonschema/1-0-0") {
                string("sort_type", sortType)
            },
        )
    is TrackPausedEvent ->
        SelfDescribing(
            buildSelfDescribingJson("iglu:com.alnevel/track_paused/jsonschema/3-0-0") {
                // pauseTimeMs is nullable and goes through nullableInt; the UI origin is reported
                // under the key pause_origin.
                nullableInt("pause_time_ms", pauseTimeMs)
                string("pause_origin", UIOrigin.value)
            },
        )
    is TrackPlayedEvent ->
        SelfDescribing(
            buildSelfDescribingJson("iglu:com.alnevel/track_played/jsonschema/2-0-0") {
                // Play type and play origin are both sent as their value strings.
                string("play_type", playType.value)
                string("play_origin", playOrigin.value)
            },
        )
    is TrackScrubbedEvent ->
        SelfDescribing(
            buildSelfDescribingJson("iglu:com.alnevel/track_scrubbed/jsonschema/2-0-1") {
                // Only the start position may be missing; to_time_ms is always sent as an int.
                string("scrub_origin", UIOrigin.value)
                nullableInt("from_time_ms", fromTimeMs)
                int("to_time_ms", toTimeMs)
            },
        )
    is SearchResultsFetched ->
        SelfDescribing(
            buildSelfDescribingJson("iglu:com.alnevel/search_results_fetched/jsonschema/1-0-0") {
                string("query_term", queryTerm)
                // is_typeahead_search is always false on this path, whatever query produced the
                // results.
                boolean("is_typeahead_search", false)
                // Counts and ID lists are separate event fields, so the counts are sent as given
                // rather than derived from the list sizes.
                int("num_results_music", numResultsMusic)
                int("num_results_sound_effects", numResultsSoundEffects)
                listOfString("track_ids_music", trackIdsMusic)
                listOfString("track_ids_sound_effects", trackIdsSoundEffects)
            },
        )
    is FeatureFlagDecision ->
        SelfDescribing(
            buildSelfDescribingJson("iglu:com.alnevel/flag_decision/jsonschema/1-0-0") {
                // The three flag strings are copied as given, and enabled is sent as a boolean.
                string("flag_key", flagKey)
                string("variation_key", variationKey)
                string("rule_key", ruleKey)
                boolean("enabled", enabled)
            },
        )
    is TapActionPerformed ->
        SelfDescribing(
            buildSelfDescribingJson("iglu:com.alnevel/tap_action_performed/jsonschema/1-0-0") {
                string("action", action.value)
            },
        )
    is FeedbackSurveyDisplayed ->
        SelfDescribing(
            buildSelfDescribingJson("iglu:com.alnevel/feedback_survey_displayed/jsonschema/1-0-0") {
                // Shares the type, question and answer_type keys with FeedbackSubmitted below;
                // keep them in step when changing either one.
                string("type", type)
                string("question", question)
                string("answer_type", answerType.value)
            },
        )

    is FeedbackSubmitted ->
        SelfDescribing(
            buildSelfDescribingJson("iglu:com.alnevel/feedback_submitted/jsonschema/1-0-2") {
                string("type", type)
                string("question", question)
                string("answer_type", answerType.value)
                string("answer", answer)
                // answer is sent as a plain string and answer_order as the int given.
                int("answer_order", answerOrder)
            },
        )

    is NotificationPermissionRequested ->
        SelfDescribing(
            buildSelfDescribingJson("iglu:com.alnevel/notification_permission_requested/jsonschema/1-0-0") {
                boolean("granted", granted)
            },
        )

    is NotificationRationaleClosed ->
        SelfDescribing(
            buildSelfDescribingJson("iglu:com.alnevel/notification_rationale_closed/jsonschema/1-0-0") {
                // This when is an expression, so it must cover every NotificationRationaleDecision
                // constant; adding a constant breaks the build until it gets a string here. The
                // strings are spelled out rather than taken from the enum names.
                val decisionValue =
                    when (decision) {
                        NotificationRationaleDecision.ALLOW -> "allow"
                        NotificationRationaleDecision.NOT_NOW -> "not_now"
                    }
                string("decision", decisionValue)
            },
        )

    is AdditionalChannelSelectorTouched ->
        SelfDescribing(
            buildSelfDescribingJson("iglu:com.alnevel/additional_channel_selector_touched/jsonschema/1-0-0") {
                // platform is sent as given here, while the saved, ineligible and removed channel
                // events below send platform.key.
                string("platform", platform)
            },
        )

    is AdditionalChannelSaved ->
        SelfDescribing(
            buildSelfDescribingJson("iglu:com.alnevel/additional_channel_saved/jsonschema/1-0-0") {
                string("platform", platform.key)
                string("channel_id", channelId)
            },
        )

    is IneligibleChannelSelected ->
        SelfDescribing(
            buildSelfDescribingJson("iglu:com.alnevel/ineligible_channel_selected/jsonschema/1-0-0") {
                string("platform", platform.key)
                string("channel_id", channelId)
                // reason is sent as a raw string, with no mapping.
                string("reason", reason)
            },
        )

    is AdditionalChannelRemoved ->
        SelfDescribing(
            buildSelfDescribingJson("iglu:com.alnevel/additional_channel_removed/jsonschema/1-0-1") {
                string("platform", platform.key)
                string("channel_id", channelId)
            },
        )

    // Matched by equality, without is, so this event is an object with no data, and only its
    // schema is sent.
    SafelistingCTADisplayed ->
        SelfDescribing(buildSelfDescribingJson("iglu:com.alnevel/safelisting_cta_displayed/jsonschema/1-0-0"))

    SafelistingCTAClosed ->
        SelfDescribing(buildSelfDescribingJson("iglu:com.alnevel/safelisting_cta_closed/jsonschema/1-0-0"))

    SafelistingCTAFollowed ->
        SelfDescribing(buildSelfDescribingJson("iglu:com.alnevel/safelisting_cta_followed/jsonschema/1-0-0"))

    is CrossfadeDurationChanged ->
        SelfDescribing(
            buildSelfDescribingJson("iglu:com.alnevel/crossfade_duration_changed/jsonschema/1-0-0") {
                // The duration is a float in seconds, not milliseconds like the other timing
                // fields.
                float("duration_seconds", durationSeconds)
            },
        )

    is SetupFlowStarted ->
        SelfDescribing(
            buildSelfDescribingJson("iglu:com.alnevel/setup_flow_started/jsonschema/1-0-0") {
                // trigger is sent as its value string.
                string("trigger", trigger.value)
            },
        )

    is SetupFlowStepSubmitted ->
        SelfDescribing(
            buildSelfDescribingJson("iglu:com.alnevel/setup_flow_step_submitted/jsonschema/1-0-0") {
                string("preferences_group", preferencesGroupSlug)
                listOfString("options_displayed", optionsDisplayed)
                listOfString("selections_submitted", selectionsSubmitted)
                // The count is sent as given, separately from the selections list.
                int("num_selections_submitted", numSelectionsSubmitted)
            },
        )

    is SetupFlowStepSkipped ->
        SelfDescribing(
            buildSelfDescribingJson("iglu:com.alnevel/setup_flow_step_skipped/jsonschema/1-0-0") {
                string("preferences_group", preferencesGroupSlug)
            },
        )

    // Also an object event with no data, matched by equality like the safelisting events.
    SetupFlowCompleted ->
        SelfDescribing(buildSelfDescribingJson("iglu:com.alnevel/setup_flow_completed/jsonschema/1-0-0"))

    is GridItemSelected ->
        SelfDescribing(
            buildSelfDescribingJson("iglu:com.alnevel/grid_item_selected/jsonschema/1-0-0") {
                // action, grid_category and item_type use each field's value string; grid_name,
                // item_name and item_position are sent as given.
                string("action", action.value)
                string("grid_category", gridCategory.value)
                string("grid_name", gridName)
                string("item_type", itemType.value)
                string("item_name", itemName)
                int("item_position", itemPosition)
            },
        )

    is TrackListDisplayed ->
        SelfDescribing(
            buildSelfDescribingJson("iglu:com.alnevel/tracklist_displayed/jsonschema/2-0-1") {
                // Builds a tracks array with one object per track, in list order. Each object
                // carries track_id and position, and gets a sources key only when that track's
                // sources are non-null.
                listOfObject("tracks") {
                    tracks.forEach { track ->
                        obj {
                            string("track_id", track.trackId)
                            int("position", track.position)
                            track.sources?.let { listOfString("sources", it) }
                        }
                    }
                }

                // has_filters is always sent, even when filters is null. hasFilters is called on
                // the nullable filters without a null-safe call, so it decides the flag in that
                // case too.
                boolean("has_filters", filters.hasFilters())
                // The search term and range filters are only reported alongside the other filters
                filters?.let {
                    listOfString("filters_genres", it.genres)
                    listOfString("filters_moods", it.moods)
                    listOfString("filters_tags", it.tags)
                    // vocals is optional; when it is null, filters_has_vocals is left out rather
                    // than sent as null.
                    it.vocals?.let { vocals -> boolean("filters_has_vocals", vocals) }

                    term?.let { searchTerm -> string("search_term", searchTerm) }

                    // The bpm and length ranges become nested objects with low and high. Each is
                    // added only when that range is set.
                    it.bpm?.let { bpm ->
                        obj("filters_bpm") {
                            int("low", bpm.low)
                            int("high", bpm.high)
                        }
                    }
                    it.length?.let { length ->
                        obj("filters_length") {
                            int("low", length.low)
                            int("high", length.high)
                        }
                    }
                }

                // sortBy is a pair: first is the sort field, sent by its value, and second is true
                // for ascending order. Both keys are left out when sortBy is null.
                sortBy?.let {
                    string("sort_by", it.first.value)
                    boolean("is_sort_order_ascending", it.second)
                }

                // Pagination is reported only when a current page is known.
                currentPage?.let { int("pagination_current_page", it) }
            },
        )

    is VideoStarted ->
        SelfDescribing(
            buildSelfDescribingJson("iglu:com.alnevel/video_player_video_started/jsonschema/2-0-0") {
                // The started and stopped events share these three flags; only the stopped event
                // adds number_of_loops.
                boolean("is_trimmed", isTrimmed)
                boolean("is_muted", isMuted)
                boolean("is_minimized", isMinimized)
            },
        )

    is VideoStopped ->
        SelfDescribing(
            buildSelfDescribingJson("iglu:com.alnevel/video_player_video_stopped/jsonschema/2-0-0") {
                boolean("is_trimmed", isTrimmed)
                boolean("is_muted", isMuted)
                boolean("is_minimized", isMinimized)
                int("number_of_loops", numberOfLoops)
            },
        )

    is VideoClosed ->
        SelfDescribing(buildSelfDescribingJson("iglu:com.alnevel/video_player_closed/jsonschema/2-0-0"))

    is VideoSelectorOpened ->
        SelfDescribing(
            buildSelfDescribingJson("iglu:com.alnevel/video_player_upload_view_shown/jsonschema/1-0-3") {
                // source is sent as its trackingName.
                string("source", source.trackingName)
            },
        )

    is VideoSelectedForSoundmatch ->
        SelfDescribing(buildSelfDescribingJson("iglu:com.alnevel/video_player_upload_success/jsonschema/1-0-0"))

    is RecommendationsRequestedForFrame ->
        SelfDescribing(
            buildSelfDescribingJson("iglu:com.alnevel/recommendation_requested/jsonschema/1-0-0") {
                string("input_type", inputType)
            },
        )

    is VideoFrameSelected ->
        SelfDescribing(
            buildSelfDescribingJson("iglu:com.alnevel/video_frame_selected/jsonschema/1-0-0") {
                int("frame_timestamp_ms", framePositionMs.toInt())
            },
        )

}

/**
 * Collects the entity contexts for one event. Each marker interface is checked on its own, so an
 * event implementing several gets one context per interface, in the order written here. account_id
 * follows only when an account is known. client_version and mobile_app_context are always appended
 * last, so the list has at least two entries.
 */
internal fun getCustomContexts(
    event: AppEvents.AnalyticsEvent,
    context: AppEvents.AnalyticsContext,
): List<SelfDescribingJson> {
    val contexts = mutableListOf<SelfDescribingJson>()

    if (event is AppEvents.WithTrackEntity) {
        contexts.add(
            buildSelfDescribingJson("iglu:com.alnevel/track/jsonschema/2-0-3") {
                string("track_id", event.trackId)
                string("s3_track_id", event.s3trackId)
                int("tracklist_position", event.tracklistPosition)
                // The tracklist name is normalized and then lowercased. For example, "Top 50:
                // Pop!" becomes "Top_50__Pop_", collapses to "Top_50_Pop_" and is sent as
                // "top_50_pop_"; a trailing underscore stays.
                string("tracklist_name", event.tracklistName.replaceSpecialCharactersWithUnderscore().lowercase())
            },
        )
    }

    if (event is AppEvents.WithPlaylistEntity) {
        contexts.add(
            buildSelfDescribingJson("iglu:com.alnevel/playlist/jsonschema/1-0-1") {
                string("playlist_id", event.playlistId)
                string("playlist_type", event.playlistType.value)
                nullableString("project_id", event.projectId)
            },
        )
    }

    if (event is AppEvents.WithTrackList) {
        val trackList = event.trackList
        contexts.add(
            buildSelfDescribingJson("iglu:com.alnevel/tracklist/jsonschema/3-0-1") {
                // The id is converted to a string. Level one is sent as its value, while levels
                // two and three are sent as stored.
                string("tracklist_id", trackList.id.toString())
                string("tracklist_name_level_one", trackList.levelOne.value)
                string("tracklist_name_level_two", trackList.levelTwoName)
                string("tracklist_name_level_three", trackList.levelThreeValue)
            },
        )
    }

    if (event is AppEvents.WithVideoId) {
        // The whole video context is skipped when the event's videoId is null. Name and length are
        // added only when known, and the length is sent in whole milliseconds, so a 1.5 s video
        // gives 1500.
        event.videoId?.let {
            contexts.add(
                buildSelfDescribingJson("iglu:com.alnevel/video_id/jsonschema/2-0-1") {
                    uuid("video_id", it.videoId)
                    it.videoName?.let { name -> string("video_name", name) }
                    string("video_type", it.videoType.trackingName)
                    it.videoLength?.let { duration -> int("video_length_ms", duration.inWholeMilliseconds) }
                },
            )
        }
    }

    if (event is AppEvents.WithVideoRecommendation) {
        contexts.add(
            buildSelfDescribingJson("iglu:com.alnevel/video_recommendation/jsonschema/1-0-1") {
                // The frame position and file ID both come from the event's videoRecommendation.
                int("video_timestamp_ms", event.videoRecommendation.framePositionMs)
                string("file_id", event.videoRecommendation.fileId)
            },
        )
    }

    // No account_id context is sent when accountId is null. The check also lets the value be read
    // below without a null-safe call.
    if (context.accountId != null) {
        contexts.add(
            buildSelfDescribingJson("iglu:com.alnevel/account_id/jsonschema/1-0-0") {
                string("account_id", context.accountId.value)
            },
        )
    }

    contexts.add(
        buildSelfDescribingJson("iglu:com.alnevel/client_version/jsonschema/1-0-0") {
            // The version code is sent as a string, not an int.
            string("client_version", context.clientVersionCode.toString())
        },
    )

    contexts.add(
        buildSelfDescribingJson("iglu:com.alnevel/mobile_app_context/jsonschema/3-0-1") {
            // The screen is normalized the same way as tracklist_name, so "Home Feed" becomes
            // "home_feed". anonymous_user_id is filled from appSetId.
            string("screen", context.screen.replaceSpecialCharactersWithUnderscore().lowercase())
            string("anonymous_user_id", context.appSetId)
            string("locale", context.locale.toSnowplowString())
            nullableString("tab", context.tab?.value)
        },
    )

    return contexts
}

/**
 * Wraps a schema URI and optional properties into a SelfDescribingJson. With a lambda, a fresh
 * TypedMapBuilder runs it as receiver and the built map becomes the data; without one, the
 * schema-only constructor is used.
 */
private fun buildSelfDescribingJson(
    schema: String,
    buildProperties: (TypedMapBuilder.() -> Unit)? = null,
): SelfDescribingJson =
    if (buildProperties != null) {
        val builder = TypedMapBuilder()
        builder.buildProperties()

        SelfDescribingJson(schema, builder.build())
    } else {
        SelfDescribingJson(schema)
    }

/**
 * Formats a locale as its language, followed by a hyphen and the lowercased country when a country
 * is set. Language "en" with country "US" gives "en-us", while a language-only locale gives "en".
 */
private fun Locale.toSnowplowString(): String =
    if (country.isNullOrBlank()) {
        language
    } else {
        "$language-${country.lowercase()}"
    }
