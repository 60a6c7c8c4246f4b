/*
 * Reasons starting a download can fail, from permission refusal to network trouble.
 */
package com.alnevel.player.tracks

enum class StartTrackDownloadError {
    PermissionDenied,
    PermissionDeniedPermanently,
    DownloadLimitReached,
    AccountNotEntitled,
    Network,
    Unknown
}
