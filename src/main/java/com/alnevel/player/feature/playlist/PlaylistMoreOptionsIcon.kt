/*
 * Draws the more-options icon from its drawable, with the general more-button text as its label;
 * the object is called like a function from a composable and holds no state.
 */
package com.alnevel.player.feature.playlist

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.alnevel.player.R

@Suppress("ClassName", "FunctionName")
internal object PlaylistMoreOptionsIcon {
    @Composable
    internal operator fun invoke() {
        // The more-options string is the icon's contentDescription, which screen readers announce.
        Icon(painter = painterResource(id = R.drawable.ic_more_options), contentDescription = stringResource(id = R.string.general_more_button_alt))
    }
}
