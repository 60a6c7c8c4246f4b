/*
 * Bundles search field state, typeahead visibility, music and sound-effect tab data, and
 * media-picking callbacks into one immutable value.
 */
package com.alnevel.player.feature.search

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import com.alnevel.player.model.Music
import com.alnevel.player.model.SoundEffect

data class SearchViewStateLegacy(
    val searchFieldState: SearchFieldState,
    val typeaheadHidden: Boolean,
    val onSoundmatchButtonClick: (((ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>) -> Unit)?),
    val onMediaPickerResult: (mediaUri: Uri?) -> Unit,
    val musicTab: TabData<Music>,
    val sfxTab: TabData<SoundEffect>
)
