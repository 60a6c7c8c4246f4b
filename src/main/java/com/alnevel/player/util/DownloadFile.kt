/*
 * Downloads a URL into a file as a flow of progress values. The extension opens an OkHttp call and
 * a buffered file stream. It passes them, with callbacks that map each outcome to a
 * DownloadProgress, to a generic builder that awaits the call, copies the body and emits those
 * results. Each failure and cancellation callback deletes the partial file.
 */
package com.alnevel.player.util

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Path
import kotlin.io.path.deleteIfExists
import kotlin.io.path.outputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flow
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.headersContentLength

fun interface DownloadFile {
    operator fun invoke(
        client: OkHttpClient,
        url: String,
        targetFile: Path,
        overwrite: Boolean
    ): Flow<DownloadProgress<DownloadError>>
}

fun OkHttpClient.downloadToFileProgressFlow(url: String, targetFile: Path): Flow<DownloadProgress<DownloadError>> {
    val request = Request.Builder().url(url).build()
    // The file stream opens when this function runs, not when the flow is collected, so the file
    // is created or truncated at once.
    val call = newCall(request)
    return asFlowWithProgress(
        call,
        targetFile.outputStream().buffered(),
        onProgress = { DownloadProgress.Loading(it) },
        onComplete = { DownloadProgress.Done(targetFile) },
        onNetworkFailure = {
            logWarn("Unable to download file. Deleting $targetFile", it)
            targetFile.deleteIfExists()
            DownloadProgress.Failed(DownloadError.Network)
        },
        onFileIOFailure = {
            logWarn("Unable to download file. Deleting $targetFile", it)
            targetFile.deleteIfExists()
            DownloadProgress.Failed(DownloadError.FileIO)
        },
        onOtherFailure = {
            logError("Unable to download file. Deleting $targetFile")
            targetFile.deleteIfExists()
            DownloadProgress.Failed(DownloadError.Unknown)
        },
        onCancel = {
            logDebug("Download cancelled, deleting $targetFile")
            targetFile.deleteIfExists()
        }
    )
}

/**
 * The callbacks decide the emitted values. Conflate lets a slow collector skip stale progress,
 * while the latest value, including the final one, still arrives.
 */
private fun <T> asFlowWithProgress(
    call: Call,
    outputStream: OutputStream,
    onProgress: (Float) -> T,
    onComplete: () -> T,
    onNetworkFailure: (IOException) -> T,
    onFileIOFailure: (IOException) -> T,
    onOtherFailure: () -> T,
    onCancel: () -> Unit
): Flow<T> = flow {
    try {
        when (val response = call.await()) {
            is Success -> {
                val httpResponse = response.success
                when {
                    // An error status goes to onOtherFailure, and the response is closed because
                    // its body is never read.
                    !httpResponse.isSuccessful -> {
                        logWarn("Download response ${httpResponse.code}: ${httpResponse.message}")
                        httpResponse.close()
                        emit(onOtherFailure())
                    }

                    httpResponse.body == null -> {
                        logError("Null body in download response!?")
                        emit(onOtherFailure())
                    }

                    else -> {
                        try {
                            // use closes the file stream when the copy ends or throws, which
                            // flushes buffered bytes before Done is emitted.
                            outputStream.use { out ->
                                httpResponse.body!!.byteStream().copyToWithProgress(
                                    out,
                                    httpResponse.headersContentLength()
                                ) { progress ->
                                    emit(onProgress(progress))
                                }
                            }
                            emit(onComplete())
                        } catch (e: IOException) {
                            // Catches any IOException from reading the body or from writing the
                            // file.
                            emit(onFileIOFailure(e))
                        }
                    }
                }
            }

            is Failure -> emit(onNetworkFailure(response.failure))
        }
    } catch (e: kotlinx.coroutines.CancellationException) {
        // Let the caller clean up before cancellation propagates
        onCancel()
        // Rethrowing keeps cancellation propagating after the partial file is removed.
        throw e
    } finally {
        // Closes the stream on paths that never reach use, such as a failed call or an error
        // status.
        outputStream.close()
    }
}.conflate()

/**
 * Inline, so the progress lambda may call the suspending emit. Copying 4096 of 16384 bytes reports
 * 0.25.
 */
private inline fun InputStream.copyToWithProgress(out: OutputStream, length: Long, bufferSize: Int = DEFAULT_BUFFER_SIZE, onProgress: (Float) -> Unit) {
    val buffer = ByteArray(bufferSize)
    var bytesCopied = 0L
    var bytes = read(buffer)
    while (bytes >= 0) {
        out.write(buffer, 0, bytes)
        bytesCopied += bytes
        // Without a Content-Length header the length is -1, so no progress is reported and only
        // the final result is emitted.
        if (length > 0) {
            onProgress(bytesCopied.toFloat() / length)
        }
        bytes = read(buffer)
    }
}
