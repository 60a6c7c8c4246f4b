/*
 * Compose widgets for browse lists: a cover-and-name row for any browse item, a richer row for a
 * theme with its playlist count, and a small uppercase badge, plus previews. Both rows wrap their
 * content in NavigableListItem, whose click calls the item's own onTap. Each cover size is a fixed
 * dp value that is used both to size the image and to pick a URL through bestForSize.
 */
package com.alnevel.player.feature.browse

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.alnevel.player.R
import com.alnevel.player.model.CoverArtUrls
import com.alnevel.player.model.Mood
import com.alnevel.player.ui.EpidemicAsyncImage
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.bestForSize
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.NavigableListItem
import com.alnevel.player.util.pluralResource

/**
 * Draws a square cover beside the item name. The caller's modifier goes to the clickable
 * NavigableListItem itself, not to the inner Row.
 */
@Composable
fun TextAndImageRow(
    modifier: Modifier = Modifier,
    item: BrowseItem,
    urls: CoverArtUrls?
) {
    // Used both for the Box size and for picking the image URL, so the fetched image is chosen for
    // the size it is drawn at.
    val coverSize = 72.dp

    NavigableListItem(modifier, onClick = { item.onTap() }) {
        Row {
            Box(
                modifier = Modifier
                    .size(coverSize)
                    .background(EpidemicTheme.colors.backgroundSurface)
                    .align(Alignment.CenterVertically)
            ) {
                // When urls is null, no image is requested and the box shows only the surface
                // background colour.
                urls?.let {
                    // The error painter's when has no else branch, so as an expression it compiles
                    // only while these four types cover every BrowseItem subtype. A new subtype
                    // needs its own fallback cover here.
                    EpidemicAsyncImage(
                        image = urls.bestForSize(coverSize),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        error = when (item) {
                            is BrowseMood -> painterResource(id = R.drawable.preview_coverart_mood)
                            is BrowseGenre -> painterResource(id = R.drawable.preview_coverart_genre)
                            is BrowseSFX -> painterResource(id = R.drawable.preview_coverart_sfx)
                            is BrowseTheme -> painterResource(id = R.drawable.preview_coverart_theme)
                        },
                        contentScale = ContentScale.Fit
                    )
                }
            }

            // The name may wrap to two lines; no overflow is set, so longer text is clipped rather
            // than ellipsized.
            Text(
                modifier = Modifier
                    .padding(start = 16.dp)
                    .align(Alignment.CenterVertically),
                text = item.name,
                color = EpidemicTheme.colors.textPrimary,
                maxLines = 2,
                style = EpidemicTheme.typography.subtitlePrimary
            )
        }
    }
}

@Composable
fun ThemeRow(
    modifier: Modifier = Modifier,
    theme: BrowseTheme
) {
    val paddingQuarter = dimensionResource(id = R.dimen.padding_quarter)

    // Unlike TextAndImageRow, the caller's modifier is applied to the inner Row and not to the
    // clickable item.
    NavigableListItem(onClick = { theme.onTap() }) {
        Row(
            modifier = modifier
                .fillMaxSize()
                .padding(horizontal = dimensionResource(id = R.dimen.padding_default)),
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
        ) {
            // Larger than the 72dp cover in TextAndImageRow, because this row also has a second
            // line of text.
            val coverSize = 92.dp
            EpidemicAsyncImage(
                modifier = Modifier.size(coverSize),
                image = theme.theme.coverArtUrls.bestForSize(coverSize),
                contentDescription = theme.theme.name,
                contentScale = ContentScale.Fit
            )
            Column(
                modifier = Modifier.padding(start = dimensionResource(id = R.dimen.padding_default)),
                verticalArrangement = Arrangement.Center
            ) {
                Text(
                    text = theme.theme.name,
                    color = EpidemicTheme.colors.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = EpidemicTheme.typography.subtitlePrimary
                )
                // pluralResource chooses the plural form from playlistCount; for example, 1 and 5
                // can select different wordings.
                Text(
                    modifier = Modifier.padding(vertical = paddingQuarter),
                    text = pluralResource(
                        id = R.plurals.general_amount_playlists,
                        quantity = theme.theme.playlistCount
                    ),
                    color = EpidemicTheme.colors.textSecondary,
                    style = EpidemicTheme.typography.helperPrimary
                )
            }
        }
    }
}

@Composable
fun NewLabel() {
    // The label is uppercased at runtime, so the string resource can stay in normal case.
    Text(
        modifier = Modifier
            .background(EpidemicTheme.colors.backgroundNew)
            .padding(horizontal = 4.dp, vertical = 2.dp),
        text = stringResource(id = R.string.general_new_feature_label).uppercase(),
        color = EpidemicTheme.colors.textInverse,
        maxLines = 1,
        style = EpidemicTheme.typography.badge
    )
}

@Preview(name = "BrowseItem Non-Interactive")
@Composable
private fun TextAndImageRowPreview() {
    PreviewBase {
        // Passes urls = null, so the preview shows an empty background box next to "Angry", with
        // no image request.
        TextAndImageRow(item = BrowseMood("Angry", Mood.Slug("angry"), {}, null), urls = null)
    }
}

@Preview(name = "NewLabel")
@Composable
private fun NewLabelPreview() {
    // Rendered without the PreviewBase wrapper used by the row preview.
    NewLabel()
}
