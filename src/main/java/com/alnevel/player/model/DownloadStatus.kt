/*
 * Models the outcome of a download permission check as granted or denied. Each outcome carries
 * remaining and limit counts, an optional renewal instant and an optional upsell.
 */
package com.alnevel.player.model

import java.time.Instant

interface DownloadStatus {
    /**
     * A denial also records a reason, which Granted does not have.
     */
    data class Denied(
        override val remaining: Int,
        override val limit: Int,
        override val renewalDate: Instant?,
        override val upsell: FeatureAccessUpsell?,
        val errorCode: Reason,
    ) : DownloadStatus

    enum class Reason {
        QUOTA_EXCEEDED,
        ACCOUNT_NOT_ENTITLED,
        UNKNOWN,
    }

    data class Granted(
        override val remaining: Int,
        override val limit: Int,
        override val renewalDate: Instant?,
        override val upsell: FeatureAccessUpsell?,
    ) : DownloadStatus

    val remaining: Int
    val limit: Int
    val renewalDate: Instant?
    val upsell: FeatureAccessUpsell?
}
