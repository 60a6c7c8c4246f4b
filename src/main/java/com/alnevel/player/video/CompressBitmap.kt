/*
 * Compresses a bitmap into an in-memory byte array behind an injectable interface. invoke wraps
 * the work so that any non-cancellation exception becomes a logged Failure, while cancellation
 * still propagates. The work runs through a pipe: a child coroutine writes compressed bytes into a
 * piped output stream while the calling coroutine reads the connected input stream to its end.
 */
package com.alnevel.player.video

import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import com.alnevel.player.util.logDebug
import com.alnevel.player.util.logInfo
import com.alnevel.player.util.logWarn
import java.io.PipedInputStream
import java.io.PipedOutputStream
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

interface CompressBitmap {

    suspend operator fun invoke(
        bitmap: Bitmap,
        format: CompressFormat,
        quality: Int,
    ): Result<ByteArray, Unit>
}

private val TAG = DefaultCompressBitmap::class.simpleName!!
private const val BUFFER_SIZE = 8192

class DefaultCompressBitmap @Inject constructor() : CompressBitmap {

    override suspend fun invoke(
        bitmap: Bitmap,
        format: CompressFormat,
        quality: Int,
    ): Result<ByteArray, Unit> = try {
        Success(unsafeCompress(bitmap = bitmap, format = format, quality = quality))
    } catch (e: CancellationException) {
        throw e // always rethrow CancellationException
    } catch (e: Exception) {
        TAG.logWarn("Failed to compress bitmap (format: $format, quality: $quality)", throwable = e)
        Failure(Unit)
    }

    private suspend fun unsafeCompress(bitmap: Bitmap, format: CompressFormat, quality: Int): ByteArray {
        // A quality outside 0..100 throws here, and invoke catches that and returns Failure.
        require(quality in 0..100) { "quality must be in range 0..100" }
        return coroutineScope {
            withContext(Dispatchers.Default) {
                // The pipe buffers up to BUFFER_SIZE bytes, and the writer blocks when it is full
                // until the reader drains it, so the writer and the reader must run concurrently.
                PipedInputStream(BUFFER_SIZE).use { input ->
                    PipedOutputStream(input).use { output ->
                        launch {
                            try {
                                TAG.logDebug("Compressing bitmap to stream...")
                                check(bitmap.compress(format, quality, output)) {
                                    "Bitmap compression failed"
                                }
                                output.flush()
                                TAG.logInfo("Compressed bitmap to $format with quality: $quality")
                            } finally {
                                output.close() // close this end so the input stream reaches end of stream
                            }
                        }
                        // Returns once the writer closes its end; coroutineScope then waits for
                        // the child, and a failed check in the child propagates out to invoke.
                        input.readBytes()
                    }
                }
            }
        }
    }
}
