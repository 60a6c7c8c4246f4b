/*
 * Shows a bottom sheet about a safelisted channel, with a button to remove it. The entry
 * composable passes the sheet data to a Hilt-provided view model, then listens for its close event
 * and asks the context-menu controller to hide. Nothing is drawn until the view model emits a
 * first view state. Content then lays out a header, an icon beside one or two body texts, and a
 * remove button wired to the state's click handler.
 */
package com.alnevel.player.feature.safelisting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.alnevel.player.app.LocalContextMenuController
import com.alnevel.player.app.ModalBottomSheet
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.resolve
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.ButtonType
import com.alnevel.player.ui.widget.ContextMenuHeader
import com.alnevel.player.ui.widget.EpidemicBottomSheetContent
import com.alnevel.player.ui.widget.EpidemicButton
import com.alnevel.player.R

@Composable
fun SafelistedChannelInfoSheet(
    data: ModalBottomSheet.SafelistedChannelContextMenuData,
    model: SafelistedChannelInfoViewModel = hiltViewModel()
) {
    val ctx = LocalContextMenuController.current
    // The effect is keyed on data, so a new data value cancels the running collection and starts
    // again with initialize. Because collect suspends for as long as the effect lives, events are
    // handled until the composable leaves composition or data changes.
    LaunchedEffect(data) {
        model.initialize(data)
        model.events.collect { event ->
            when (event) {
                SafelistedChannelInfoViewModel.Event.Close -> ctx.hide()
            }
        }
    }
    // With an initial value of null, the first frames draw no sheet body; content appears only
    // once viewState emits a non-null state.
    model.viewState.collectAsState(initial = null).value?.let {
        Content(it)
    }
}

@Composable
private fun Content(viewState: SafelistedChannelInfoViewModel.ViewState) {
    // imePadding keeps the sheet clear of the on-screen keyboard, and the subtitle's unlimited max
    // lines let long subtitles wrap instead of being cut.
    EpidemicBottomSheetContent(
        header = {
            ContextMenuHeader(
                titleText = resolve(viewState.title),
                subtitleText = resolve(viewState.subtitle),
                subtitleMaxLines = Int.MAX_VALUE
            )
        },
        modifier = Modifier.imePadding()
    ) {
        Column(modifier = Modifier.padding(16.dp, 24.dp, 16.dp, 32.dp)) {
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // A null contentDescription marks the icon as decorative, so accessibility
                // services skip it.
                Icon(
                    painter = painterResource(R.drawable.ic_safelist),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 12.dp, top = 4.dp)
                        .size(24.dp),
                    tint = EpidemicTheme.colors.iconPrimary
                )

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = resolve(viewState.body1),
                        style = EpidemicTheme.typography.bodySecondary,
                        color = EpidemicTheme.colors.textSecondary
                    )

                    // body2 is optional; when it is null, both the second paragraph and its 24 dp
                    // top gap are left out.
                    viewState.body2?.let {
                        Text(
                            text = resolve(it),
                            modifier = Modifier.padding(top = 24.dp),
                            style = EpidemicTheme.typography.bodySecondary,
                            color = EpidemicTheme.colors.textSecondary
                        )
                    }
                }
            }

            // The button only forwards the click to onClickRemove from the view state, so what
            // removal does is decided outside this layout.
            EpidemicButton(
                onClick = viewState.onClickRemove,
                modifier = Modifier.padding(top = 24.dp),
                type = ButtonType.LARGE,
                colors = EpidemicTheme.colors.buttonTextSecondary
            ) {
                Text(text = stringResource(R.string.safelisted_channel_remove))
            }
        }
    }
}

@Preview
@Composable
private fun PreviewInstagram() = PreviewBase {

}

@Preview
@Composable
private fun PreviewYoutube() = PreviewBase {

}
