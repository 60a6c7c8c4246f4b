/*
 * Shows the more-options icon with the general more-button string as its description.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alnevel.player.R

@Composable
fun TracksMoreOptionsIcon() {
    // The 20 dp size matches TracksDownloadIcon, and stringResource resolves the description
    // against the current configuration, so it follows the locale.
    Icon(
        painterResource(R.drawable.ic_more_options),
        stringResource(R.string.general_more_button_alt),
        modifier = Modifier
            .size(20.dp)
    )

}
