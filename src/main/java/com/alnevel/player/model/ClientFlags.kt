/*
 * Bundles three download-related client flags; a null postDownloadNotice means neither notice kind
 * is set.
 */
package com.alnevel.player.model

data class ClientFlags(
    val enableDownloadQuotaBanner: Boolean,
    val postDownloadNotice: PostDownloadNotice?,
    val enableDownloadCounter: Boolean
) {

    enum class PostDownloadNotice { SUBSCRIBE, DOWNLOADS_REMAINING }

}
