/*
 * Hands a Compose launcher for picking visual media, whose result is a nullable Uri, to the legacy
 * view model's onSoundmatchClick, which decides what to do with it.
 */
package com.alnevel.player.feature.search

import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest

private class SoundmatchClickHandler(private val model: LegacySearchTrackViewModel) :
    (ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>) -> Unit {
    override fun invoke(launcher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>) {
        model.onSoundmatchClick(launcher)
    }
}
