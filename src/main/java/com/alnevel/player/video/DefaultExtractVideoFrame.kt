/*
 * Extracts one bitmap from a video at a non-negative time offset and returns it as Success, or as
 * Failure(Unit) after logging any non-cancellation exception. invoke times the work;
 * getFrameUnsafe does it on Dispatchers.Default with its own retriever.
 */
package com.alnevel.player.video

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import com.alnevel.player.util.logInfo
import com.alnevel.player.util.logWarn
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.measureTimedValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private val TAG = DefaultExtractVideoFrame::class.simpleName!!

public class DefaultExtractVideoFrame @Inject constructor(
    @ApplicationContext private val context: Context
) : ExtractVideoFrame {

    override suspend fun invoke(videoUri: Uri, timestamp: Duration): Result<Bitmap, Unit> {
        // This check sits outside the try, so a negative timestamp throws IllegalArgumentException
        // to the caller instead of becoming Failure.
        require(!timestamp.isNegative()) { "timestamp must be non-negative: $timestamp" }
        return try {
            val timed = measureTimedValue { getFrameUnsafe(videoUri, timestamp) }
            logInfo(TAG, "Extracted frame from video, took ${timed.duration}")
            Success(timed.value)
        } catch (e: CancellationException) {
            // Rethrowing lets coroutine cancellation propagate instead of being logged as a failed
            // extraction.
            throw e
        } catch (e: Exception) {
            logWarn(TAG, "Failed to get frame from video", e)
            Failure(Unit)
        }
    }

    // Frame extraction runs on the default dispatcher, off the caller's thread.
    private suspend fun getFrameUnsafe(videoUri: Uri, timestamp: Duration): Bitmap =
        withContext(Dispatchers.Default) {
            val retriever = MediaMetadataRetriever()
            try {
                // Content URIs need the Context overload to be opened; other URIs are passed as a
                // string.
                if (videoUri.scheme == "content") {
                    retriever.setDataSource(context, videoUri)
                } else {
                    retriever.setDataSource(videoUri.toString())
                }

                // A null frame becomes IllegalStateException, caught by invoke; 1.5 seconds
                // becomes 1500000 microseconds.
                retriever.getFrameAtTime(
                    timestamp.inWholeMicroseconds,
                    MediaMetadataRetriever.OPTION_CLOSEST
                ) ?: error("Failed to get frame from video")
            } finally {
                retriever.release()
            }
        }
}
