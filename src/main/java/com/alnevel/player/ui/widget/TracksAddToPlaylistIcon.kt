/*
 * Shows the add icon with the add-to-playlist string as its description, at Icon's default size
 * rather than the 20 dp of its siblings.
 */
package com.alnevel.player.ui.widget

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.alnevel.player.R

@Composable
fun TracksAddToPlaylistIcon() {
    Icon(painterResource(R.drawable.ic_add), stringResource(R.string.general_button_add_to_playlist_alt))

}
