/*
 * Fetches waveform data through the injected Retrofit service and turns the outcome into a Result
 * instead of letting exceptions escape. A successful fetch becomes Success. I/O failures map to
 * NETWORK. HTTP errors and any other exception map to OTHER and get an extra error log. Coroutine
 * cancellation is rethrown.
 */
package com.alnevel.player.tracks

import com.alnevel.player.model.WaveformUrl
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import com.alnevel.player.util.logError
import com.alnevel.player.util.logWarn
import java.io.IOException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import retrofit2.HttpException

class RemoteWaveformLoader @Inject constructor(
    private val retrofit: WaveformRetrofit
) : WaveformLoader {

    override suspend fun load(
        url: WaveformUrl
    ): Result<WaveformData, WaveformLoader.Error> = try {
        Success(retrofit.load(url.value))
    } catch (ex: Exception) {
        logWarn(TAG, "Unable to load waveform data", ex)

        // Every caught exception, cancellation included, has already been logged at warn level
        // above. IOException is checked first, so any I/O subclass is reported as NETWORK.
        // Cancellation is rethrown rather than wrapped, so the calling coroutine still stops.
        when (ex) {
            is IOException -> Failure(WaveformLoader.Error.NETWORK)
            is HttpException -> Failure(
                WaveformLoader.Error.OTHER.also {
                    // The HTTP status code goes into the message so server errors can be told
                    // apart in logs.
                    logError(TAG, "Unable to load waveform (${ex.code()})", ex)
                }
            )
            is CancellationException -> throw ex
            else -> Failure(
                WaveformLoader.Error.OTHER.also {
                    logError(TAG, "Unable to load waveform", ex)
                }
            )
        }
    }

    companion object {
        private const val TAG = "RemoteWaveformLoader"
    }
}
