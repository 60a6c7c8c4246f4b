/*
 * Runs a suspending gateway task and repeats it after each Failure, making at most retries + 1
 * attempts; it returns the first Success or the last attempt's result.
 */
package com.alnevel.player.gatewayapi

import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import com.alnevel.player.util.logWarn

internal suspend fun <T> callWithRetries(retries: Int = 0,
                                         task: suspend () -> Result<T, GatewayError>
): Result<T, GatewayError> {
    // Zero or negative retries means exactly one attempt, with its result returned as is.
    if (retries <= 0) {
        return task()
    }
    return when (val result = task()) {
        is Success -> result
        is Failure -> {
            logWarn("callWithRetries failed, retrying $retries more times...")
            callWithRetries(retries - 1, task)
        }
    }
}
