/*
 * Maps gateway errors to download URL errors. Client errors are sorted by their error code, while
 * network and unknown gateway errors map one to one. Any code it does not recognise is logged as a
 * warning and becomes Unknown.
 */
@file:JvmName("GenerateDownloadUrlKt")

package com.alnevel.player.tracks

import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.logWarn

internal fun GatewayError.toDomain(): GenerateDownloadUrlError =
    when (this) {
        is GatewayError.Client -> {
            // A client error with no error body gives a null code. That falls through to the else
            // branch, so it is logged and mapped to Unknown.
            when (error?.errorCode) {
                "QUOTA_EXCEEDED" -> GenerateDownloadUrlError.QuotaExceeded
                "ACCOUNT_NOT_ENTITLED" -> GenerateDownloadUrlError.AccountNotEntitled
                else -> {
                    logWarn(TAG, "Unexpected Download error: ${error?.errorCode}")
                    GenerateDownloadUrlError.Unknown
                }
            }
        }
        GatewayError.Network -> GenerateDownloadUrlError.Network
        GatewayError.Unknown -> GenerateDownloadUrlError.Unknown
    }

private const val TAG = "GenerateDownloadUrl"
