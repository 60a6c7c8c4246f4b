/*
 * Turns one frame of a video into an uploaded image. It starts decoding the frame in parallel with
 * asking the gateway for an upload link. It then downscales the frame to at most 500 px,
 * compresses it to JPEG at quality 100, optionally saves a smaller 144 px JPEG to a file, and PUTs
 * the bytes to the link's URL with the link's headers. Each failing step returns early with its
 * own UploadVideoFrameError, and success returns the link's file id.
 */
package com.alnevel.player.video

import android.graphics.Bitmap
import android.net.Uri
import com.alnevel.player.gatewayapi.ApiAssetUploadLinkResponse
import com.alnevel.player.gatewayapi.ApiUploadAssetLinkRequest
import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.UploadFileId
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import com.alnevel.player.util.logInfo
import com.alnevel.player.util.logWarn
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.time.Duration
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

private const val IMAGE_MAX_DIMENSION = 500
private const val IMAGE_COMPRESSION_QUALITY = 100
private const val CONTENT_TYPE = "image/jpeg"

/**
 * Log tag shared by the logInfo and logWarn calls below.
 */
private val TAG = DefaultUploadVideoFrame::class.simpleName!!

private val COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG

internal class DefaultUploadVideoFrame @Inject constructor(
    private val gatewayApiService: GatewayApiService,
    private val extractVideoFrame: ExtractVideoFrame,
    private val downscaleBitmap: DownscaleBitmap,
    private val compressBitmap: CompressBitmap,
    private val fileUploadService: FileUploadService,
) : UploadVideoFrame {

    override suspend operator fun invoke(
        videoUri: Uri,
        videoId: UUID,
        timestamp: Duration,
        outputFile: File?,
    ): Result<UploadFileId, UploadVideoFrameError> {
        // Zero is allowed; a negative timestamp throws IllegalArgumentException before any request
        // or decoding starts.
        require(!timestamp.isNegative()) { "timestamp must be non-negative: $timestamp" }

        return coroutineScope {
            // Started first so that decoding overlaps the gateway request below.
            val extractVideoFrameDeferred = async { extractVideoFrame(videoUri, timestamp) }
            // On link failure the frame decode is not cancelled, and coroutineScope still waits
            // for it to finish before returning the error.
            val uploadLink = when (val result = getUploadLink(videoId)) {
                is Success -> result.success
                is Failure -> return@coroutineScope Failure(UploadVideoFrameError.GetUploadLink(result.failure))
            }
            // Extraction reports no error detail, so any failure becomes FrameExtraction.
            val videoFrame = when (val result = extractVideoFrameDeferred.await()) {
                is Success -> result.success
                is Failure -> return@coroutineScope Failure(UploadVideoFrameError.FrameExtraction)
            }
            val downscaledVideoFrame = downscaleBitmap(videoFrame, maxDimension = 500)
            // A compression failure is also reported as FrameExtraction.
            val compressedFrame = when (
                val result = compressBitmap(
                    downscaledVideoFrame,
                    COMPRESS_FORMAT,
                    quality = 100
                )
            ) {
                is Success -> result.success
                is Failure -> return@coroutineScope Failure(UploadVideoFrameError.FrameExtraction)
            }
            // If an output file is specified, save the (small) extracted frame to that file.
            outputFile?.let {
                // The preview is scaled from the full frame, not the 500 px copy. It is written
                // before uploading, so it exists even if the upload fails. An IO exception here
                // propagates out of invoke instead of becoming a Failure.
                FileOutputStream(it).use { stream ->
                    downscaleBitmap(videoFrame, maxDimension = 144)
                        .compress(Bitmap.CompressFormat.JPEG, 85, stream)
                }
            }

            // Only the 500 px, quality-100 bytes are uploaded, and the link's required headers are
            // sent as given.
            val uploadResult = uploadFrame(
                url = uploadLink.url,
                requiredHeaders = uploadLink.requiredHeaders,
                contentType = "image/jpeg",
                frame = compressedFrame
            )
            // uploadFrame carries no error detail, so only Upload is returned.
            if (uploadResult is Failure) return@coroutineScope Failure(UploadVideoFrameError.Upload)
            logInfo(TAG, "Uploaded frame with upload ID: ${uploadLink.fileId}")
            // The id comes from the link response, because the upload call returns nothing.
            Success(UploadFileId(value = uploadLink.fileId))
        }
    }

    /**
     * Requests a link from the Gateway to which the frame of the given video can be uploaded.
     */
    private suspend fun getUploadLink(videoId: UUID): Result<ApiAssetUploadLinkResponse.Data, GatewayError> {
        // Unwraps the response's data on success and passes a gateway failure through unchanged.
        val result: Result<ApiAssetUploadLinkResponse.Data, GatewayError> =
            when (val response = gatewayApiService.getAssetUploadLink(ApiUploadAssetLinkRequest(videoId = videoId.toString()))) {
                is Success -> Success(response.success.data)
                is Failure -> response
            }
        // Only a successful link is logged; failures are returned without logging.
        if (result is Success) {
            logInfo(TAG, "Got upload link: ${result.success}")
        }
        return result
    }

    /**
     * Turns any exception from the PUT into Failure(Unit) after logging it, so callers get a
     * result instead of a throw.
     */
    private suspend fun uploadFrame(
        url: String,
        requiredHeaders: Map<String, String>,
        contentType: String,
        frame: ByteArray,
    ): Result<Unit, Unit> {
        return try {
            fileUploadService.upload(
                url = url,
                headers = requiredHeaders,
                bytes = frame.toRequestBody(contentType.toMediaType())
            )
            // Any normal return from upload counts as success.
            Success(Unit)
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (expected: Exception) {
            logWarn(TAG, "Failed to upload video frame", expected)
            Failure(Unit)
        }
    }
}
