/*
 * Builds the body of a bottom sheet as a top-down Column: a centered drag handle, then a
 * caller-supplied header slot, then a content slot. ContextMenuHeader is a ready-made header that
 * fits the header slot. It shows a centered single-line title and, optionally, a subtitle that
 * accepts clicks only when an action is passed. The preview renders the sheet with a title-only
 * header and empty content.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.theme.EpidemicTheme

@Composable
fun EpidemicBottomSheetContent(
    header: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // The caller's modifier goes on this outer Column only, and the handle builds its own
    // Modifier, so caller sizing or padding does not reach the handle.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // align(CenterHorizontally) overrides the Column's Start alignment for the handle alone,
        // so the header and content stay start-aligned unless they center themselves.
        SheetHandle(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 12.dp, bottom = 16.dp)
        )

        header()

        content()
    }
}

@Preview
@Composable
private fun PreviewEpidemicBottomSheet() {
    PreviewBase {
        EpidemicBottomSheetContent(
            header = {
                ContextMenuHeader(titleText = "Title")
            },
        ) {
        }
    }
}

@Composable
fun ContextMenuHeader(
    titleText: String,
    subtitleText: String? = null,
    subtitleAction: (() -> Unit)? = null,
    subtitleMaxLines: Int = 1
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            text = titleText,
            style = EpidemicTheme.typography.subtitleSecondary,
            color = EpidemicTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // A null subtitle skips both the spacer and the text, leaving only the title, but an empty
        // string still adds the 2dp gap.
        if (subtitleText != null) {
            Spacer(modifier = Modifier.height(2.dp))
            // With no action, enabled is false and the subtitle gets no click or press feedback,
            // and ?.invoke makes a null action a no-op.
            Text(
                modifier = Modifier.clickable(
                    enabled = subtitleAction != null,
                    onClick = { subtitleAction?.invoke() }
                ),
                text = subtitleText,
                style = EpidemicTheme.typography.helperSecondary,
                color = EpidemicTheme.colors.textSecondary,
                textAlign = TextAlign.Center,
                maxLines = subtitleMaxLines,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
