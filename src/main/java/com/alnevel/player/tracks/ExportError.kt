/*
 * Lists the reasons a track export can fail, as reported through the export progress flow.
 */
package com.alnevel.player.tracks

enum class ExportError {
    Network,
    FileIO,
    DownloadLimitReached,
    AccountNotEntitled,
    Unknown,
}
