/*
 * Turns video player and video picker calls into AppEvents objects and hands each one straight to
 * the injected AnalyticsSender. Each method builds a single event, wrapping the id, type and
 * length into AppEvents.VideoId, and sends it at once through also. The class keeps no state
 * between calls, so the methods can be called in any order and nothing is batched or deduplicated.
 */
package com.alnevel.player.analytics.interactors

import com.alnevel.player.analytics.AnalyticsSender
import com.alnevel.player.analytics.AppEvents
import com.alnevel.player.analytics.VideoType
import com.alnevel.player.model.UploadFileId
import java.util.UUID
import javax.inject.Inject
import kotlin.time.Duration

/**
 * The sender is the only field, and every public method sends exactly one event per call.
 */
class VideoAnalyticsInteractor @Inject constructor(private val eventSender: AnalyticsSender) {

    /**
     * started, stopped and closed always tag the video as VideoType.Uploaded and report
     * isTrimmed as false, whatever the caller passes.
     */
    fun started(videoId: UUID, videoLength: Duration, isMuted: Boolean, isPip: Boolean) {
        AppEvents.VideoStarted(
            isTrimmed = false,
            isMuted = isMuted,
            isMinimized = isPip,
            videoId = AppEvents.VideoId(videoId, VideoType.Uploaded, videoLength = videoLength)
        ).also { eventSender.sendEvent(it) }
    }

    /**
     * As in started, isPip is reported as isMinimized. numberOfLoops is passed through unchanged
     * with no range check.
     */
    fun stopped(videoId: UUID, videoLength: Duration, isMuted: Boolean, isPip: Boolean, numberOfLoops: Int) {
        AppEvents.VideoStopped(
            isTrimmed = false,
            isMuted = isMuted,
            isMinimized = isPip,
            numberOfLoops = numberOfLoops,
            videoId = AppEvents.VideoId(videoId, VideoType.Uploaded, videoLength = videoLength)
        ).also { eventSender.sendEvent(it) }
    }

    /**
     * The close event carries only the VideoId, with no mute or minimized flags.
     */
    fun closed(videoId: UUID, videoLength: Duration) {
        AppEvents.VideoClosed(
            videoId = AppEvents.VideoId(videoId, VideoType.Uploaded, videoLength = videoLength)
        ).also { eventSender.sendEvent(it) }
    }

    /**
     * The origin is passed through as the only payload.
     */
    fun videoSelectorOpened(source: AppEvents.VideoSelectorOpened.Origin) {
        eventSender.sendEvent(AppEvents.VideoSelectorOpened(source))
    }

    /**
     * videoLength is nullable here, unlike in the other methods, and a null is put into the
     * VideoId as it is. The caller chooses videoType instead of it being fixed to Uploaded.
     */
    fun videoSelectedForSoundmatch(videoId: UUID, videoType: VideoType, videoLength: Duration?) {
        AppEvents.VideoSelectedForSoundmatch(
            videoId = AppEvents.VideoId(videoId, videoType, videoLength = videoLength)
        ).also { eventSender.sendEvent(it) }
    }

    /**
     * framePositionMs stays a Long in this event, while recommendationsRequestedForFrame narrows
     * the same value to Int.
     */
    fun videoFrameSelected(videoId: UUID, videoType: VideoType, videoLength: Duration, framePositionMs: Long) {
        AppEvents.VideoFrameSelected(
            videoId = AppEvents.VideoId(videoId, videoType, videoLength = videoLength),
            framePositionMs = framePositionMs,
        ).also { eventSender.sendEvent(it) }
    }

    /**
     * The wrapped fileId is unwrapped to fileId.value and paired with the frame position inside
     * VideoRecommendation.
     */
    fun recommendationsRequestedForFrame(
        videoId: UUID,
        videoType: VideoType,
        videoLength: Duration,
        fileId: UploadFileId,
        framePositionMs: Long
    ) {
        // toInt() narrows framePositionMs, so positions above Int.MAX_VALUE (about 24.8 days in
        // ms) wrap rather than fail. inputType is always the fixed "frame_from_video".
        AppEvents.RecommendationsRequestedForFrame(
            videoId = AppEvents.VideoId(videoId, videoType, videoLength = videoLength),
            videoRecommendation = AppEvents.VideoRecommendation(
                framePositionMs.toInt(),
                fileId.value
            ),
            inputType = "frame_from_video"
        ).also { eventSender.sendEvent(it) }
    }
}
