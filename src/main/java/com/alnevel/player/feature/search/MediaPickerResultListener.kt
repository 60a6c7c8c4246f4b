/*
 * Forwards each media picker result, including a null Uri, to the search view model.
 */
package com.alnevel.player.feature.search

import android.net.Uri

private class MediaPickerResultListener(private val viewModel: SearchTrackViewModel) : (Uri?) -> Unit {
    override fun invoke(it: Uri?) {
        viewModel.onMediaPickerResult(it)
    }
}
