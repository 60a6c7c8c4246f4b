/*
 * Holds a reusable composable lambda that draws Material's back-arrow icon, with a content
 * description from a string resource so screen readers have a label.
 */
package com.alnevel.player.ui.widget

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alnevel.player.R

internal object AppBarBackIcon {
    val lambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = stringResource(id = R.string.general_navigate_back_button_alt),
        )
    }
}
