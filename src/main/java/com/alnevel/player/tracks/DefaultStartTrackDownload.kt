/*
 * Starts a track download by asking for external storage permission, then requesting a download
 * URL and handing it to the download manager. Each outcome maps to Success(Unit) or a
 * StartTrackDownloadError. Most outcomes are reported through downloadAttempted with an allowed
 * flag and a blocked reason. Permission is checked first, so a denial never triggers a URL
 * request.
 */
package com.alnevel.player.tracks

import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.analytics.interactors.PlayerAnalyticsInteractor
import com.alnevel.player.model.S3TrackId
import com.alnevel.player.model.Track
import com.alnevel.player.model.TrackListContext
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject

/**
 * Default implementation of StartTrackDownload.
 * Checks externalStorage permission and coordinates download URL generation with permission validation.
 */
internal class DefaultStartTrackDownload @Inject constructor(
    private val generateTrackUrl: GenerateDownloadUrl,
    private val downloadManager: DownloadManager,
    private val playerAnalyticsInteractor: PlayerAnalyticsInteractor,
) : StartTrackDownload {

    override suspend fun invoke(
        permissionRequester: PermissionRequester,
        trackId: Track.Id,
        s3TrackId: S3TrackId,
        trackListContext: TrackListContext,
        queueIndex: Int,
    ): Result<Unit, StartTrackDownloadError> {
        // Only the two denied results stop the flow; any other permission result falls through to
        // URL generation.
        when (permissionRequester.requestExternalStorage()) {
            // The denial is logged as a blocked attempt before returning, so analytics matches the
            // failure the caller sees.
            PermissionRequester.PermissionResult.Denied -> {
                playerAnalyticsInteractor.downloadAttempted(
                    trackId = trackId,
                    s3trackId = s3TrackId,
                    trackListContext = trackListContext,
                    queueIndex = queueIndex,
                    allowed = false,
                    blockedReason = AnalyticsConstants.DownloadBlockedReason.PERMISSION_DENIED,
                )

                return Failure(StartTrackDownloadError.PermissionDenied)
            }
            // A permanent denial gets its own blocked reason and error, so the caller can tell it
            // apart from a one-time denial.
            PermissionRequester.PermissionResult.PermanentlyDenied -> {
                playerAnalyticsInteractor.downloadAttempted(
                    trackId = trackId,
                    s3trackId = s3TrackId,
                    trackListContext = trackListContext,
                    queueIndex = queueIndex,
                    allowed = false,
                    blockedReason = AnalyticsConstants.DownloadBlockedReason.PERMISSION_DENIED_PERMANENTLY,
                )

                return Failure(StartTrackDownloadError.PermissionDeniedPermanently)
            }
            else -> Unit
        }

        // The URL is generated only after permission passes, and its Success value is what the
        // download manager receives.
        return when (val downloadResult = generateTrackUrl(trackId)) {
            is Success -> {
                // The download is enqueued before the analytics calls, so both events are logged
                // only after it is queued.
                downloadManager.enqueue(downloadResult.success)

                playerAnalyticsInteractor.downloadAttempted(
                    trackId = trackId,
                    s3trackId = s3TrackId,
                    trackListContext = trackListContext,
                    queueIndex = queueIndex,
                    allowed = true,
                )

                // A successful start sends two events: first an allowed attempt, then
                // downloadInitiated.
                playerAnalyticsInteractor.downloadInitiated(
                    trackId = trackId,
                    s3trackId = s3TrackId,
                    trackListContext = trackListContext,
                    queueIndex = queueIndex,
                )

                Success(Unit)
            }
            is Failure -> {
                when (downloadResult.failure) {
                    // Network and Unknown failures send no analytics event; only quota and
                    // entitlement failures count as blocked attempts.
                    GenerateDownloadUrlError.Network -> {
                        Failure(StartTrackDownloadError.Network)
                    }
                    // A quota failure is logged as LIMIT_EXCEEDED and returned as
                    // DownloadLimitReached.
                    GenerateDownloadUrlError.QuotaExceeded -> {
                        playerAnalyticsInteractor.downloadAttempted(
                            trackId = trackId,
                            s3trackId = s3TrackId,
                            trackListContext = trackListContext,
                            queueIndex = queueIndex,
                            allowed = false,
                            blockedReason = AnalyticsConstants.DownloadBlockedReason.LIMIT_EXCEEDED,
                        )

                        Failure(StartTrackDownloadError.DownloadLimitReached)
                    }
                    // An entitlement failure is logged with ACCOUNT_NOT_ENTITLED and returned
                    // under the matching error.
                    GenerateDownloadUrlError.AccountNotEntitled -> {
                        playerAnalyticsInteractor.downloadAttempted(
                            trackId = trackId,
                            s3trackId = s3TrackId,
                            trackListContext = trackListContext,
                            queueIndex = queueIndex,
                            allowed = false,
                            blockedReason = AnalyticsConstants.DownloadBlockedReason.ACCOUNT_NOT_ENTITLED,
                        )

                        Failure(StartTrackDownloadError.AccountNotEntitled)
                    }
                    GenerateDownloadUrlError.Unknown -> {
                        Failure(StartTrackDownloadError.Unknown)
                    }
                }
            }
        }
    }
}
