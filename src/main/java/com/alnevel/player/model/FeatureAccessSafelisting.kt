/*
 * Holds the result of a feature access check: the Granted singleton, or Denied with an error code.
 */
package com.alnevel.player.model

interface FeatureAccessSafelisting {
    data class Denied(val errorCode: ErrorCode) : FeatureAccessSafelisting

    enum class ErrorCode {
        QUOTA_EXCEEDED,
        ACCOUNT_NOT_ENTITLED,
        UNKNOWN,
    }

    object Granted : FeatureAccessSafelisting
}
