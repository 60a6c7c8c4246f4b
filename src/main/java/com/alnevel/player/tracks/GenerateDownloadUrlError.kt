package com.alnevel.player.tracks

/** Errors when generating a download URL. */
internal enum class GenerateDownloadUrlError {
    /** User has reached their download limit. */
    QuotaExceeded,
    /**
     * The account lacks the entitlement needed to download.
     */
    AccountNotEntitled,
    /** Failed to communicate with the network */
    Network,
    /** Unexpected error */
    Unknown,
}
