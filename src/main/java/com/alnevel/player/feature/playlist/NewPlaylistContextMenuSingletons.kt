/*
 * Holds fixed composable blocks that draw dividers, icon buttons and a sample playlist context
 * menu. Each block is kept in a field of an object, so it is created once and the same lambda
 * instance is reused on every call. Both icon buttons go through the private
 * IconButtonActionButton. That function hands the click handler, modifier and enabled flag
 * straight to EpidemicIconButton and places the icon inside it.
 */
package com.alnevel.player.feature.playlist

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alnevel.player.R
import com.alnevel.player.ui.NOOP
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.EpidemicIconButton

@Suppress("ClassName", "FunctionName")
object NewPlaylistContextMenuSingletons {
    /**
     * A full-width divider with its default color and thickness and no padding.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Divider(modifier = Modifier.fillMaxWidth())
    }

    /**
     * Padding comes after fillMaxWidth, so the line keeps a 16dp gap on every side inside the full
     * width.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Divider(
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp, horizontal = 16.dp),
        )
    }

    /**
     * Same layout as lambda_2, but it also sets the theme's backgroundTertiary color and a 1dp
     * thickness.
     */
    internal val lambda_3: @Composable () -> Unit = {
        Divider(
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp, horizontal = 16.dp),
            color = EpidemicTheme.colors.backgroundTertiary,
            thickness = 1.dp,
        )
    }

    /**
     * A pause button whose click handler is empty, so tapping it does nothing; enabled keeps its
     * default of true.
     */
    internal val lambda_4: @Composable () -> Unit = {
        IconButtonActionButton(
            icon = painterResource(id = R.drawable.ic_pause),
            contentDescription = stringResource(id = R.string.track_action_pause),
            onClick = {},
        )
    }

    /**
     * Passing enabled = false shows the add-to-playlist button as disabled, and EpidemicIconButton
     * receives that flag.
     */
    internal val lambda_5: @Composable () -> Unit = {
        IconButtonActionButton(
            icon = painterResource(id = R.drawable.ic_add_to_playlist),
            contentDescription = stringResource(id = R.string.track_action_add_to_playlist),
            onClick = {},
            modifier = Modifier,
            enabled = false,
        )
    }

    /**
     * Builds the menu from one fixed view state: the title "Playlist name", three true flags, one
     * null field, and NOOP for both callbacks.
     */
    internal val lambda_6: @Composable () -> Unit = {
        PlaylistContextMenuActions(NewPlaylistContextMenuViewState("Playlist name", true, true, true, null, ::NOOP, ::NOOP))
    }
}

/**
 * An icon button showing one icon with its content description.
 */
@Composable
private fun IconButtonActionButton(
    icon: Painter,
    contentDescription: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // Only the icon goes inside the button; every other argument is passed on unchanged.
    EpidemicIconButton(onClick = onClick, modifier = modifier, enabled = enabled) {
        Icon(painter = icon, contentDescription = contentDescription)
    }
}
