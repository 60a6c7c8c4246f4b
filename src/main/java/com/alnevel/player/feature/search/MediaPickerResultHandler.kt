/*
 * Passes the picked media Uri, which may be null, straight to the legacy view model.
 */
package com.alnevel.player.feature.search

import android.net.Uri

private class MediaPickerResultHandler(private val model: LegacySearchTrackViewModel) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        model.onMediaPickerResult(uri)
    }
}
