package com.alnevel.player.tracks

import com.alnevel.player.model.AudioUrl

/** Manage system downloads */
internal interface DownloadManager {
    /**
     * Enqueue a download
     *
     * @param url URL to download from
     */
    fun enqueue(url: AudioUrl)
}
