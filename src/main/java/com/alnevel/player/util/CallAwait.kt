package com.alnevel.player.util

import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Runs the call asynchronously; a response of any status is a Success, a failed call a Failure.
 * Cancelling the coroutine cancels the call.
 */
suspend fun Call.await(): Result<Response, IOException> = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation { cancel() }
    enqueue(object : Callback {
        override fun onResponse(call: Call, response: Response) {
            continuation.resume(Success(response)) { response.close() }
        }

        override fun onFailure(call: Call, e: IOException) {
            continuation.resume(Failure(e))
        }
    })
}
