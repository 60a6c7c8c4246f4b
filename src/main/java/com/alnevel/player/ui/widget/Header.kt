/*
 * Renders page titles in two forms: a plain heading whose type scale and top padding follow a
 * header kind, and a richer header that stacks an optional image slot above a text block of
 * overline, title and subtitle, with an optional play button beside it. The rich header picks its
 * text colours once, up front, and every Text in its text block reads from that pair. Where the
 * image goes is set by a layout choice, which only takes effect when image content is given. The
 * private previews render each variant inside PreviewBase, using small local composables that
 * paint coloured boxes, labels and a thumb icon.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.clickableIfNotNull
import com.alnevel.player.ui.theme.EpidemicTheme

/**
 * Sizes the heading by kind. PRIMARY uses h3 with no top padding, while SECONDARY and TERTIARY use
 * h4 and h5 with 16dp on top. Every kind keeps 16dp at both sides and 24dp below. The caller's
 * modifier comes before the padding, so any background or size it sets also covers the padded
 * area.
 */
@Composable
fun PageHeader(
    text: String,
    pageHeaderType: PageHeaderType,
    modifier: Modifier = Modifier
) {
    val padding = PaddingValues(
        start = 16.dp,
        top = if (pageHeaderType == PageHeaderType.PRIMARY) 0.dp else 16.dp,
        end = 16.dp,
        bottom = 24.dp
    )

    // The when is an expression with no else branch, so adding a value to PageHeaderType stops
    // this from compiling until the new value is given a style.
    val textStyle = when (pageHeaderType) {
        PageHeaderType.PRIMARY -> EpidemicTheme.typography.h3
        PageHeaderType.SECONDARY -> EpidemicTheme.typography.h4
        PageHeaderType.TERTIARY -> EpidemicTheme.typography.h5
    }

    Text(
        text = text,
        modifier = modifier.padding(padding),
        style = textStyle
    )
}

/**
 * Lays out a column with the image slot on top and, below it, a row holding the text block and an
 * optional play button. Nothing is drawn in the image slot when imageContent is null, whatever
 * imageLayout says. The default background is the theme's surface colour, and passing null leaves
 * the column with no background at all.
 */
@Composable
fun PageHeaderRich(
    title: String,
    modifier: Modifier = Modifier,
    textContainerPadding: PaddingValues = PaddingValues(0.dp),
    overline: String? = null,
    subtitleIcon: (@Composable () -> Unit)? = null,
    subtitle: String? = null,
    backgroundColor: Color? = EpidemicTheme.colors.backgroundSurface,
    invertTextColors: Boolean = false,
    onClickSubtitle: (() -> Unit)? = null, // is null: unclickable, not null: clickable
    playButton: CoverPlayButtonData? = null,
    imageLayout: HeaderImageLayout = HeaderImageLayout.Box,
    imageContent: (@Composable BoxScope.() -> Unit)? = null
) {
    // With invertTextColors set, both colours resolve to textInverse, so the overline no longer
    // differs in colour from the title and subtitle.
    val (primaryTextColor, secondaryTextColor) = if (invertTextColors) {
        EpidemicTheme.colors.textInverse to EpidemicTheme.colors.textInverse
    } else {
        EpidemicTheme.colors.textPrimary to EpidemicTheme.colors.textSecondary
    }

    Column(
        modifier = with(modifier) {
            // Inside with(modifier), background(...) extends the caller's modifier. A null colour
            // skips the let and falls through the elvis to this, which returns the caller's
            // modifier unchanged.
            backgroundColor?.let {
                background(backgroundColor)
            } ?: this
        },
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    ) {
        // This wrapper is emitted even when there is no image, so in that case the text row sits
        // at the top with only its own top padding above it.
        Box(modifier = Modifier.fillMaxWidth()) {
            if (imageContent != null) {
                when (imageLayout) {
                    HeaderImageLayout.Box -> {
                        // The padding is applied before the size, so the slot is 216dp tall in
                        // total, and the image draws in the 200dp by 200dp area under the 16dp
                        // gap. The slot is centred horizontally.
                        Box(
                            modifier = Modifier
                                .align(Alignment.TopCenter)
                                .padding(
                                    top = 16.dp
                                )
                                .size(200.dp)
                        ) {
                            imageContent()
                        }
                    }
                    HeaderImageLayout.FullWidth -> {
                        // The empty box only reserves height at width divided by 1.25; a
                        // 400dp-wide header, for example, gets a 320dp-tall slot. imageContent
                        // then runs in the outer Box's scope, so content that fills its parent
                        // covers the whole reserved area and is drawn above the empty box.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(1.25f)
                        )
                        imageContent()
                    }
                    // None draws nothing, even when imageContent is supplied.
                    HeaderImageLayout.None -> Unit
                }
            }
        }

        // The fixed 16dp top padding and the caller's textContainerPadding add to the text
        // column's own 16/16/24 padding. For example, a start value of 8dp puts the title 24dp
        // from the left edge.
        Row(
            modifier = Modifier
                .padding(
                    top = 16.dp
                )
                .padding(textContainerPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // A weight of 1 with fill set makes the text column take all the width the play button
            // leaves over, which keeps the button at the end of the row.
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, bottom = 24.dp)
                    .weight(1f, true),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The overline is uppercased, drawn in the secondary colour, and cut to two lines
                // with an ellipsis.
                if (overline != null) {
                    Text(
                        text = overline.uppercase(),
                        color = secondaryTextColor,
                        style = EpidemicTheme.typography.caption,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                }

                // The title is always shown, and it keeps its 8dp top gap even when there is no
                // overline above it.
                Text(
                    modifier = Modifier.padding(top = 8.dp),
                    text = title,
                    color = primaryTextColor,
                    style = EpidemicTheme.typography.h4,
                    maxLines = 4,
                    overflow = TextOverflow.Ellipsis
                )

                // A subtitle that is null, empty or only whitespace skips the whole row, icon
                // included, so subtitleIcon never shows without subtitle text.
                if (subtitle?.isNotBlank() == true) {
                    Row(modifier = Modifier.padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                        // The 8dp spacer is only added when an icon precedes the text.
                        if (subtitleIcon != null) {
                            subtitleIcon()
                            Spacer(Modifier.width(8.dp))
                        }
                        // The subtitle uses the primary colour rather than the secondary one and
                        // is capped at three lines.
                        Text(
                            text = subtitle,
                            modifier = Modifier
                                .padding(vertical = 4.dp)
                                .clickableIfNotNull(onClick = onClickSubtitle),
                            color = primaryTextColor,
                            style = EpidemicTheme.typography.subtitleSecondary,
                            maxLines = 3,
                            overflow = TextOverflow.Ellipsis,
                            textAlign = TextAlign.Start
                        )
                    }
                }
            }

            // appears only if there is an associated interaction
            if (playButton != null) {
                // Aligned to the bottom of the row, whose bottom edge lies at the end of the text
                // column's 24dp bottom padding. A title that wraps onto more lines therefore moves
                // the button down.
                CoverPlayButton(
                    data = playButton,
                    modifier = Modifier.align(Alignment.Bottom)
                )
            }

        }
    }
}

/**
 * The three plain previews pass the same text, so only the type scale and the top padding differ
 * between them.
 */
@Preview(
    name = "Header Primary",
    group = "Header",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
private fun PageHeaderPrimaryPreview() {
    PreviewBase {
        PageHeader("Explore", PageHeaderType.PRIMARY)
    }
}

@Preview(
    name = "Header Secondary",
    group = "Header",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
private fun PageHeaderSecondaryPreview() {
    PreviewBase {
        PageHeader("Explore", PageHeaderType.SECONDARY)
    }
}

@Preview(
    name = "Header Tertiary",
    group = "Header",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
private fun PageHeaderTertiaryPreview() {
    PreviewBase {
        PageHeader("Explore", PageHeaderType.TERTIARY)
    }
}

/**
 * Each rich preview from here on uses the default 200dp boxed image layout, varying the overline,
 * the subtitle and whether a play button appears.
 */
@Preview(
    name = "Header Rich Playlist compilation",
    group = "Header",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF
)
@Composable
private fun PreviewPlaylistCompilation() {
    PreviewBase {
        PageHeaderRich(
            title = "This is a very long title page",
            overline = "Playlist compilation",
            subtitle = "Create by Alex Sample",
            imageContent = { CoverImage(CoverImageType.PlaylistCompilation) },
            playButton = CoverPlayButtonData(false, { })
        )
    }
}

/**
 * Same boxed layout with a play button. Its subtitle is a single line that runs long, testing how
 * the subtitle truncates.
 */
@Preview(
    name = "Header Rich Blend",
    group = "Header",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
private fun PreviewBlend() {
    PreviewBase {
        PageHeaderRich(
            title = "This is a very long title",
            overline = "Blend created by Alex Sample",
            subtitle = "hello@company.example; alex.sample@company.example",
            imageContent = { CoverImage(CoverImageType.Blend) },
            playButton = CoverPlayButtonData(true, { })
        )
    }
}

@Preview(
    name = "Header Rich Theme Playlist",
    group = "Header",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
private fun PreviewThemePlaylist() {
    PreviewBase {
        PageHeaderRich(
            title = "This is a very long title",
            overline = "Theme Playlist",
            subtitle = "Unlimited tracks",
            imageContent = { CoverImage(CoverImageType.ThemePlaylist) },
            playButton = CoverPlayButtonData(true, { })
        )
    }
}

@Preview(
    name = "Header Rich Release",
    group = "Header",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
private fun PreviewRelease() {
    PreviewBase {
        PageHeaderRich(
            title = "This is a very long title page",
            overline = "New release",
            subtitle = "Coming 03.06.2023",
            imageContent = { CoverImage(CoverImageType.Release) },
            playButton = CoverPlayButtonData(true, { })
        )
    }
}

@Preview(
    name = "Header Rich User Playlist",
    group = "Header",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
/**
 * No overline here, so the title is the first line of the text block. The long unbroken subtitle
 * exercises the three-line ellipsis.
 */
@Composable
private fun PreviewUserPlaylist() {
    PreviewBase {
        PageHeaderRich(
            title = "This is a very long title page",
            subtitle = "fake_name_with_very_long_characters_you_dont_say",
            imageContent = { CoverImage(CoverImageType.UserPlaylist) },
            playButton = CoverPlayButtonData(false, { })
        )
    }
}

/**
 * With no play button, the weighted text column spans the full width of the row.
 */
@Preview(
    name = "Header Rich Liked Sounds",
    group = "Header",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
private fun PreviewLikedSounds() {
    PreviewBase {
        PageHeaderRich(
            title = "My Liked Sounds",
            subtitle = "1200 tracks",
            imageContent = { CoverImage(CoverImageType.LikedSounds) }
        )
    }
}

/**
 * Neither of these passes imageContent, so the image slot stays empty, whatever the layout.
 */
@Preview(
    name = "Header Rich Latest tracks",
    group = "Header",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
private fun PreviewLatestTracks() {
    PreviewBase {
        PageHeaderRich(
            title = "New latest tracks",
            subtitle = "1200 new sounds!",
            imageLayout = HeaderImageLayout.None
        )
    }
}

@Preview(
    name = "Header Rich Artist tracks",
    group = "Header",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF
)
@Composable
private fun PreviewArtistTracks() {
    PreviewBase {
        PageHeaderRich(
            title = "John Doe'd tracks",
            subtitle = "1200 tracks",
            overline = "Latest Tracks",
            imageLayout = HeaderImageLayout.None
        )
    }
}

/**
 * The category previews fill the 200dp square with a flat colour taken from the small colour
 * objects below.
 */
@Preview(
    name = "Header Rich Genre Category",
    group = "Header",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
private fun PreviewGenre() {
    PreviewBase {
        PageHeaderRich(
            title = "This is a very long title a coverImage",
            overline = "Genre",
            subtitle = "5983 Tracks",
            imageContent = {
                CoverImageText(colorForCategory = Genre.NORDIC)
            }
        )
    }
}

@Preview(
    name = "Header Rich Genre New",
    group = "Header",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
private fun PreviewGenreNew() {
    PreviewBase {
        PageHeaderRich(
            title = "This is a very long title a coverImage",
            overline = "New Genre",
            subtitle = "5983 Tracks",
            imageContent = {
                CoverImageText(colorForCategory = Genre.NORDIC)
            }
        )
    }
}

@Preview(
    name = "Header Rich Mood Category",
    group = "Header",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
private fun PreviewMood() {
    PreviewBase {
        PageHeaderRich(
            title = "This is a very long title a coverImage",
            overline = "Mood",
            subtitle = "5983 Tracks",
            imageContent = {
                CoverImageText(colorForCategory = Mood.POSITIVE)
            }
        )
    }
}

@Preview(
    name = "Header Rich Mood New",
    group = "Header",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
private fun PreviewMoodNew() {
    PreviewBase {
        PageHeaderRich(
            title = "This is a very long title a coverImage",
            overline = "New Mood",
            subtitle = "5983 Tracks",
            imageContent = {
                CoverImageText(colorForCategory = Mood.POSITIVE)
            }
        )
    }
}

@Preview(
    name = "Header Rich SFX Category",
    group = "Header",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
private fun PreviewSFX() {
    PreviewBase {
        PageHeaderRich(
            title = "This is a very long title a coverImage",
            overline = "Sound Effect",
            subtitle = "5983 Sound Effects",
            imageContent = {
                CoverImageText(colorForCategory = SfxType.MOVEMENT)
            }
        )
    }
}

@Preview(
    name = "Header Rich SFX New",
    group = "Header",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
private fun PreviewSFXNew() {
    PreviewBase {
        PageHeaderRich(
            title = "This is a very long title a coverImage",
            overline = "New Sound Effect",
            subtitle = "5983 Sound Effects",
            imageContent = {
                CoverImageText(colorForCategory = SfxType.MOVEMENT)
            }
        )
    }
}

/**
 * Topic and Theme use the theme's backgroundCoverWip colour instead of a category object.
 */
@Preview(
    name = "Header Rich Topic Category",
    group = "Header",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
private fun PreviewTopic() {
    PreviewBase {
        PageHeaderRich(
            title = "Topic title",
            overline = "Topic",
            subtitle = "5983 Tracks",
            imageContent = {
                CoverImageText(colorForCategory = EpidemicTheme.colors.backgroundCoverWip)
            }
        )
    }
}

@Preview(
    name = "Header Rich Theme Category",
    group = "Header",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
private fun PreviewTheme() {
    PreviewBase {
        PageHeaderRich(
            title = "Theme title",
            overline = "Theme",
            subtitle = "5983 Tracks",
            imageContent = {
                CoverImageText(colorForCategory = EpidemicTheme.colors.backgroundCoverWip)
            }
        )
    }
}

@Preview(
    name = "Header Rich Artist Profile",
    group = "Header",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
private fun PreviewArtist() {
    PreviewBase {
        PageHeaderRich(
            title = "A super artist",
            subtitle = "5983 Tracks",
            imageContent = { CoverImage(CoverImageType.Artist) }
        )
    }
}

/**
 * The only preview that combines FullWidth with a subtitle icon. The thumb icon sits 8dp before
 * the subtitle text, and the flat colour fills the whole width-based slot.
 */
@Preview(
    name = "Header RichGeneric",
    group = "Header",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
private fun PreviewGenericComposable() {
    PreviewBase {
        PageHeaderRich(
            title = "This is a very long title a coverImage",
            overline = "Playlist compilation",
            subtitle = "5983 Tracks",
            subtitleIcon = {
                UpvoteIcon(
                    upvoteSelected = true,
                    size = 16.dp,
                    allowEffect = false
                )
            },
            playButton = CoverPlayButtonData(true, {}),
            imageLayout = HeaderImageLayout.FullWidth,
            imageContent = { CoverImageText(colorForCategory = EpidemicTheme.colors.backgroundCoverWip) },
        )
    }
}

/** Preview stand-ins for the cover art of each header kind. */
private enum class CoverImageType { PlaylistCompilation, Blend, ThemePlaylist, Release, UserPlaylist, LikedSounds, Artist }

/** Preview cover colours of a few genre, mood and sound-effect categories. */
private object Genre { val NORDIC = Color(0xFF3E6E8E) }

private object Mood { val POSITIVE = Color(0xFFE8B83A) }

private object SfxType { val MOVEMENT = Color(0xFF8E5BB5) }

/**
 * Fills whatever slot it is placed in with the backgroundCoverWip colour and centres the enum
 * constant's name in the primary text colour.
 */
@Composable
private fun CoverImage(type: CoverImageType) {
    Box(
        modifier = Modifier.fillMaxSize().background(EpidemicTheme.colors.backgroundCoverWip),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = type.name, color = EpidemicTheme.colors.textPrimary)
    }
}

/**
 * A plain colour fill sized to its parent; it has no label.
 */
@Composable
private fun CoverImageText(colorForCategory: Color) {
    Box(modifier = Modifier.fillMaxSize().background(colorForCategory))
}

/**
 * The icon has a null contentDescription, so accessibility services treat it as decorative. Its
 * tint switches between the active and secondary icon colours on upvoteSelected, and size sets
 * both of its dimensions.
 */
@Composable
private fun UpvoteIcon(upvoteSelected: Boolean, size: Dp, allowEffect: Boolean) {
    Icon(
        imageVector = Icons.Filled.ThumbUp,
        contentDescription = null,
        modifier = Modifier.size(size),
        tint = if (upvoteSelected) EpidemicTheme.colors.iconActive else EpidemicTheme.colors.iconSecondary,
    )
}
