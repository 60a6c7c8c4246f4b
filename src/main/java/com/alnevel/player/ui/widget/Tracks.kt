/*
 * Turns music and sound-effect tracks into a flat TrackView and draws it as a tappable Compose row
 * with cover art, text lines, trailing option buttons and an optional waveform underneath. asView
 * chooses the text for each track type. Music gets an artist line, tags, and BPM with length.
 * Sound effects get up to four title lines, with length appended to the tag line. TrackRow reads
 * only the TrackView plus the isActive and isPlaying flags it receives, and hands work to
 * CoverArtBox for the image and now-playing overlay and to WaveformRow for a lazily loaded
 * waveform. Buttons come in through a RowScope slot, usually TrackOptions, which maps each
 * TrackOption to a button.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import com.alnevel.player.R
import com.alnevel.player.analytics.AnalyticsConstants
import com.alnevel.player.app.ContextMenuController
import com.alnevel.player.app.LocalActivity
import com.alnevel.player.app.LocalContextMenuController
import com.alnevel.player.model.CoverArtUrls
import com.alnevel.player.model.Music
import com.alnevel.player.model.SoundEffect
import com.alnevel.player.model.Track
import com.alnevel.player.model.artistsString
import com.alnevel.player.ui.EpidemicAsyncImage
import com.alnevel.player.ui.NOOP
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.Previews
import com.alnevel.player.ui.bestForSize
import com.alnevel.player.ui.pds.theme.disabledStyleIf
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.util.asHourMinuteSecondsString
import com.alnevel.player.tracks.WaveformData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Converts a [Track] model to a [TrackView] for presentation.
 */
fun Track.asView(
    isActive: Boolean,
    isPlaying: Boolean,
    onSeen: (Int) -> Unit = {},
    options: List<TrackOption>,
    waveform: TrackView.Waveform?,
    onClick: () -> Unit,
    offlineIcon: OfflineIconState? = null,
    enabled: Boolean,
) = TrackView(
    primaryText1 = title,
    primaryText2 = (this as? Music)?.artistsString,
    primaryTextMaxLines = when (this) {
        is Music -> 1
        is SoundEffect -> 4
    },
    secondaryText1 = trackRowSubtitle,
    secondaryText2 = when (this) {
        is Music -> null
        is SoundEffect -> " • ${length.asHourMinuteSecondsString()}"
    },
    tertiaryText = when (this) {
        is Music -> when (val bpm = bpm) {
            // A music track without a BPM shows only its length. With bpm = 120 the line becomes
            // "120 BPM • " followed by the formatted length. The when expressions in asView cover
            // only Music and SoundEffect and have no else branch, so a new Track subtype will not
            // compile until each of them gets a branch.
            null -> length.asHourMinuteSecondsString()
            else -> "$bpm BPM • ${length.asHourMinuteSecondsString()}"
        }

        is SoundEffect -> null
    },
    isActive = isActive,
    isPlaying = isPlaying,
    hasVocals = (this as? Music)?.hasVocals ?: false,
    isExplicit = (this as? Music)?.isExplicit ?: false,
    bpm = (this as? Music)?.bpm,
    coverArtUrls = coverArtUrls,
    waveform = waveform,
    onIndexSeen = onSeen,
    options = options,
    offlineIcon = offlineIcon,
    onTap = onClick,
    enabled = enabled,
)

/**
 * Builds the tag line shown under the title. The result can be an empty string when a track has no
 * tags.
 */
val Track.trackRowSubtitle: String
    get() {
        // Music takes only its first genre and then every mood. Sound effects take their first two
        // categories.
        val tags = when (this) {
            is Music -> genres.take(1) + moods
            is SoundEffect -> categories.take(2)
        }
        // Drops repeats before cutting to three. For example, genres [Rock, Pop] and moods [Calm,
        // Rock, Happy] give [Rock, Calm, Rock, Happy], then "Rock, Calm, Happy". Categories [A, B,
        // C] give "A, B".
        return tags.distinct().take(3).joinToString(", ")
    }

// ---------------------------------------------------------------------------------------------
// UI
// ---------------------------------------------------------------------------------------------

/**
 * A track row UI component.
 *
 * Can be used for both Music and SFX.
 */
@Composable
fun TrackRow(
    modifier: Modifier = Modifier,
    item: TrackView,
    isPlaying: Boolean,
    isActive: Boolean,
    primaryTextMaxLines: Int = item.primaryTextMaxLines,
    options: @Composable RowScope.() -> Unit = {},
) {
    // The row's enabled state comes from the view model, not from a parameter. It drives the
    // colors, the cover dimming and whether the row accepts taps.
    val enabled = item.enabled

    // Each color falls back to the theme's disabled variant, so disabled rows look muted but keep
    // the same layout.
    val primaryTextColor =
        if (enabled) EpidemicTheme.colors.textPrimary else EpidemicTheme.colors.textDisabled
    val secondaryTextColor =
        if (enabled) EpidemicTheme.colors.textSecondary else EpidemicTheme.colors.textDisabled
    val iconColor =
        if (enabled) EpidemicTheme.colors.iconSecondary else EpidemicTheme.colors.iconDisabled

    // clickable comes before the caller's modifier, so it wraps it. Any padding the caller adds,
    // such as the previews' top padding, is part of the tap area.
    Column(
        modifier = Modifier.clickable(enabled = enabled) { item.onTap() }.then(modifier),
    ) {
        // Without a waveform the cover and texts are centered against each other. With a waveform
        // everything aligns to the top of the row.
        Row(
            verticalAlignment = if (item.waveform == null) {
                Alignment.CenterVertically
            } else {
                Alignment.Top
            },
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // Rows with a waveform use a smaller cover, 40dp instead of 48dp, which also shrinks
            // the now-playing animation drawn inside it.
            val coverSize = if (item.waveform != null) 40.dp else 48.dp
            CoverArtBox(
                modifier = Modifier.padding(vertical = 2.dp),
                coverArtUrls = item.coverArtUrls,
                bpm = item.bpm,
                coverSize = coverSize,
                isActive = isActive,
                isPlaying = isPlaying,
                enabled = enabled,
            )

            // Text content
            Column(
                verticalArrangement = Arrangement.Center,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 12.dp, end = 4.dp),
            ) {
                // Top texts
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Prefix icons
                    if (item.hasVocals) {
                        // The vocals and explicit badges come before the title in a fixed order.
                        // Each takes 12dp plus 4dp of end padding.
                        Icon(
                            painter = painterResource(R.drawable.ic_microphone),
                            contentDescription = stringResource(R.string.trackrow_vocals_alt),
                            modifier = Modifier
                                .padding(end = 4.dp)
                                .size(12.dp),
                            tint = iconColor,
                        )
                    }
                    // Both badges can show at once, and either can show alone.
                    if (item.isExplicit) {
                        Icon(
                            painter = painterResource(R.drawable.ic_explicit),
                            contentDescription = stringResource(R.string.trackrow_explicit_alt),
                            modifier = Modifier
                                .padding(end = 4.dp)
                                .size(12.dp),
                            tint = iconColor,
                        )
                    }

                    // Primary text1
                    Text(
                        text = item.primaryText1,
                        style = EpidemicTheme.typography.helperPrimary,
                        color = primaryTextColor,
                        maxLines = primaryTextMaxLines,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // Only this part carries weight(1f). The title is measured first at its own
                    // width, and the artist text gets whatever width is left, ellipsized to one
                    // line.
                    item.primaryText2?.let { text2 ->
                        // Primary text2
                        Text(
                            text = " • $text2",
                            style = EpidemicTheme.typography.helperPrimary,
                            color = secondaryTextColor,
                            maxLines = 1,
                            modifier = Modifier.weight(1f),
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }

                // Bottom texts
                Spacer(Modifier.height(2.dp))
                // In this line the tag text is weighted and the optional second text is not. The
                // length suffix of a sound effect therefore keeps its full width, while the tags
                // ellipsize.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Secondary text1
                    item.offlineIcon?.let {
                        // The offline icon and its 4dp gap appear only when asView was given an
                        // offlineIcon. Otherwise the tags start flush left.
                        OfflineIcon(it)
                        Spacer(Modifier.width(4.dp))
                    }
                    // secondaryText1 is the trackRowSubtitle value and may be empty. The line
                    // keeps its height even then.
                    Text(
                        text = item.secondaryText1,
                        style = EpidemicTheme.typography.helperSecondary,
                        color = secondaryTextColor,
                        maxLines = 1,
                        modifier = Modifier.weight(1f),
                        overflow = TextOverflow.Ellipsis,
                    )
                    // For sound effects this is " • " followed by the length, so it reads as a
                    // continuation of the tags. Music passes null here.
                    item.secondaryText2?.let { text2 ->
                        // Secondary text2
                        Text(
                            text = text2,
                            style = EpidemicTheme.typography.helperSecondary,
                            color = secondaryTextColor,
                            maxLines = 1,
                        )
                    }
                }
                // Music always has a third line (BPM and/or length). Sound effects have none, so
                // their rows are one line shorter.
                item.tertiaryText?.let { text3 ->
                    // Tertiary text
                    Spacer(Modifier.height(2.dp))
                    Text(
                        text = text3,
                        style = EpidemicTheme.typography.helperSecondary,
                        color = secondaryTextColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }

            // Option buttons
            options()
        }
        // Waveform
        item.waveform?.let {
            // The waveform sits under the whole top row inside the outer Column. It therefore
            // spans the cover, the texts and the options.
            WaveformRow(
                waveform = it,
                modifier = Modifier.padding(top = 4.dp),
            )
        }
    }
}

/**
 * Cover art container with overlay for highlight animations.
 */
@Composable
private fun CoverArtBox(
    modifier: Modifier = Modifier,
    coverArtUrls: CoverArtUrls,
    bpm: Int?,
    coverSize: Dp,
    isActive: Boolean,
    isPlaying: Boolean,
    enabled: Boolean,
) {
    // Disabled rows draw the cover, scrim and animation at 30% opacity, since the alpha applies to
    // the whole Box.
    Box(
        modifier = modifier.alpha(if (enabled) 1f else 0.3f),
        contentAlignment = Alignment.Center,
    ) {
        // Cover art background (using best fit based on size)
        EpidemicAsyncImage(
            image = coverArtUrls.bestForSize(coverSize),
            contentDescription = null,
            placeholder = painterResource(R.drawable.cover_track_fallback),
            contentScale = ContentScale.Fit,
            modifier = Modifier.size(coverSize),
        )

        // Scrim and animation when the track is selected
        if (isActive) {
            // Box stacks later children on top, so this empty Surface acts as a backdrop-colored
            // scrim over the cover art. The animation draws above it.
            Surface(
                color = EpidemicTheme.colors.backgroundBackdrop,
                modifier = Modifier.size(coverSize),
            ) {}
            // The animation gets the bpm so its motion can follow the track. It fills 65% of the
            // cover: 26dp for a 40dp cover, 31.2dp for a 48dp one.
            NowPlayingAnimation(
                isPlaying = isPlaying,
                bpm = bpm,
                modifier = Modifier.size(coverSize * .65f),
            )
        }
    }
}

/**
 * Loads waveform data for one track, draws it and keeps its highlighted progress in step with
 * playback. Everything is keyed on waveform.key, so a row reused for another track starts over.
 */
@Composable
private fun WaveformRow(
    waveform: TrackView.Waveform,
    modifier: Modifier = Modifier,
) {
    // The loaded data is remembered by key. When the key changes it resets to null, so the old
    // track's waveform is never shown for the new one while loading.
    val data = remember(waveform.key) { mutableStateOf<WaveformData?>(null) }
    // The no-argument collectAsState reads a StateFlow's current value. Progress updates therefore
    // recompose this row directly.
    val progress =
        waveform.progressProvider.collectAsState()

    // The scope is tied to this composable's place in the composition and is shared by every seek
    // this row launches.
    val coroutineScope = rememberCoroutineScope()
    // Seeks are launched in the composition's scope, so pending calls to onSeek
    // are cancelled once the row leaves composition.
    val seenProgress = rememberVisibleProgressState(
        key = waveform.key,
        initialProgress = progress.value,
        onUpdateProgress = { from, to ->
            coroutineScope.launch { waveform.onSeek(from, to) }
        },
    )
    // Runs on every recomposition. Each new playback progress value is pushed into the visible
    // progress state, which the Waveform draws and which reports user seeks through
    // onUpdateProgress.
    seenProgress.actualProgress = progress.value

    // The effect restarts when the key changes. That cancels an in-flight load for the previous
    // track before loading the new one.
    LaunchedEffect(waveform.key) {
        // load suspends. The Waveform below appears only after it returns a value.
        data.value = waveform.load()
    }

    Column(modifier = modifier) {
        // The Box keeps a fixed 32dp height whether or not data has loaded, so the row does not
        // change height when the waveform arrives.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxWidth()
                .height(32.dp),
        ) {
            // Until data is loaded the Box stays empty. The thin lines with wider gaps are fixed
            // here, not taken from the waveform model.
            data.value?.let { data ->
                Waveform(
                    modifier = Modifier.fillMaxSize(),
                    waveformData = data,
                    visibleProgressState = seenProgress,
                    lineWidth = 0.5.dp,
                    lineGap = 1.5.dp,
                )
            }
        }
    }
}

// ---------------------------------------------------------------------------------------------
// Track options
// ---------------------------------------------------------------------------------------------

@Composable
fun RowScope.TrackOptions(track: TrackView) {
    // Buttons appear in the order of track.options, so the list order decides their left-to-right
    // order after the texts.
    for (option in track.options) {
        // Option kinds not matched below are skipped and take no space in the row.
        when (option) {
            is TrackOption.Unlike -> {
                // Unlike, download and context-menu buttons are sized to 40dp. The quick-add
                // button keeps its default size.
                OptionUnlikeButton(
                    option.enabled,
                    option.handler,
                )
            }

            is TrackOption.QuickDownload -> {
                // The handler gets the current FragmentActivity, looked up inside OptionDownload.
                OptionDownload(
                    Modifier.size(40.dp),
                    option.enabled,
                    option.handler,
                )
            }

            is TrackOption.ContextMenu -> {
                // The option's enabled flag only changes the button's colors. It is not passed as
                // the button's enabled state.
                ContextMenuButton(
                    Modifier.size(40.dp),
                    option.enabled,
                ) {
                    // Each tap passes the context-menu controller from the composition together
                    // with a fixed UI origin constant for analytics.
                    option.handler(
                        it,
                        AnalyticsConstants.PlaylistTrack.UIOrigin.TRACKLIST_MENU_ADD_BUTTON,
                    )
                }
            }

            is TrackOption.QuickAddToPlaylist -> OptionQuickAddToPlaylist(option.handler)

            else -> {}
        }
    }
}

/**
 * Download button with a tap cooldown. Its visual style follows the enabled parameter.
 */
@Composable
fun OptionDownload(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    download: (FragmentActivity) -> Unit,
) {
    // Debounces taps: the button stays disabled for five seconds after each download.
    val activity = LocalActivity.current
    // This local flag, not the enabled parameter, decides whether the button accepts taps. It
    // starts true and is kept per call site.
    val isEnabled = remember { mutableStateOf(true) }
    // Keyed on the flag, the effect restarts each time the flag changes. After a tap sets it
    // false, it waits 5000 ms and sets it back to true. On first composition it only sets true
    // again, which changes nothing.
    LaunchedEffect(isEnabled.value) {
        delay(5000)
        isEnabled.value = true
    }

    // The handler runs before the button is disabled, so the first tap always reaches the download
    // call.
    EpidemicIconButton(
        onClick = {
            download(activity)
            isEnabled.value = false
        },
        modifier = modifier,
        shape = CircleShape,
        enabled = isEnabled.value,
        colors = EpidemicTheme.colors.buttonIconGhostPrimary.disabledStyleIf(!enabled),
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_download),
            contentDescription = stringResource(R.string.general_download_alt),
        )
    }
}

/**
 * A more-options button that gives its click handler the context-menu controller.
 */
@Composable
fun ContextMenuButton(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onClick: (ContextMenuController) -> Unit,
) {
    // The controller is read from the composition local at composition time. The click lambda then
    // uses that instance.
    val controller = LocalContextMenuController.current
    // No enabled flag is passed, so enabled only selects the disabled color style.
    EpidemicIconButton(
        onClick = { onClick(controller) },
        modifier = modifier,
        shape = CircleShape,
        colors = EpidemicTheme.colors.buttonIconGhostPrimary.disabledStyleIf(!enabled),
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_more_horizontal),
            contentDescription = stringResource(R.string.general_more_alt),
        )
    }
}

/**
 * Unlike the other option buttons, this one uses the theme's secondary ghost colors and takes no
 * enabled or shape argument.
 */
@Composable
fun OptionQuickAddToPlaylist(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's onClick is passed through unchanged, so the handler must carry any track
    // context itself.
    EpidemicIconButton(
        onClick = onClick,
        modifier = modifier,
        colors = EpidemicTheme.colors.buttonIconGhostSecondary,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_add_to_playlist_smaller),
            contentDescription = stringResource(R.string.general_add_to_playlist_alt),
        )
    }
}

/**
 * Shown only for already-liked tracks. isLiked is fixed to true, so the filled heart and the liked
 * colors always display, dimmed when enabled is false.
 */
@Composable
fun OptionUnlikeButton(
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // The button fills a 40dp touch target while the heart icon is drawn at 16dp.
    LikeButton(
        modifier = Modifier.size(40.dp),
        iconModifier = Modifier.size(16.dp),
        isLiked = true,
        likedColors =
            EpidemicTheme.colors.buttonIconGhostLiked.disabledStyleIf(!enabled),
        notLikedColors =
            EpidemicTheme.colors.buttonIconSecondary.disabledStyleIf(!enabled),
        onClick = onClick,
    )
}

/**
 * A circular heart button whose look depends only on isLiked. Toggling the state is left to the
 * caller's onClick.
 */
@Composable
fun LikeButton(
    modifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier,
    isLiked: Boolean,
    likedColors: ButtonColors = EpidemicTheme.colors.buttonIconGhostLiked,
    notLikedColors: ButtonColors = EpidemicTheme.colors.buttonIconSecondary,
    onClick: () -> Unit,
) {
    // isLiked chooses between the two color sets. Callers can override either one, as
    // OptionUnlikeButton does for the disabled style.
    EpidemicIconButton(
        onClick = onClick,
        modifier = modifier,
        shape = CircleShape,
        colors = if (isLiked) likedColors else notLikedColors,
    ) {
        // The filled heart marks a liked track and the outline marks one that is not liked. Both
        // share the same accessibility label.
        val icon = if (isLiked) {
            R.drawable.ic_favorite
        } else {
            R.drawable.ic_favorite_border
        }
        Icon(
            painter = painterResource(icon),
            contentDescription = stringResource(R.string.general_toggle_like_alt),
            modifier = iconModifier,
        )
    }
}

// ---------------------------------------------------------------------------------------------
// Previews
// ---------------------------------------------------------------------------------------------

/**
 * Previews for a list of music tracks.
 */
@Preview
@Composable
private fun PreviewMusic() {
    PreviewBase {
        Column {
            // The row is playing but not active, so no scrim or animation appears. Those draw only
            // when isActive is true.
            TrackRow(
                item = musicTracks[0].asView(
                    isActive = false,
                    isPlaying = false,
                    options = musicTracks[0].asOptions(),
                    waveform = null,
                    onClick = {},
                    enabled = true,
                ),
                isActive = false,
                isPlaying = true,
            )
            // The active, paused state lets the title wrap to two lines.
            TrackRow(
                item = musicTracks[0].asView(
                    isActive = false,
                    isPlaying = false,
                    options = musicTracks[0].asOptions(),
                    waveform = null,
                    onClick = {},
                    enabled = true,
                ),
                primaryTextMaxLines = 2,
                isActive = true,
                isPlaying = false,
            )
            // The third random music track, offset by 16dp, shows an inactive row with two title
            // lines.
            TrackRow(
                Modifier.padding(top = 16.dp),
                item = musicTracks[2].asView(
                    isActive = false,
                    isPlaying = false,
                    options = musicTracks[2].asOptions(),
                    waveform = null,
                    onClick = {},
                    enabled = true,
                ),
                primaryTextMaxLines = 2,
                isActive = false,
                isPlaying = false,
            )
        }
    }
}

/**
 * Previews for a list of sound effects.
 */
@Preview
@Composable
private fun PreviewSFX() {
    PreviewBase {
        Column {
            // A sound effect that is active and playing shows the scrim and the running animation.
            TrackRow(
                item = soundEffectTracks[0].asView(
                    isActive = true,
                    isPlaying = true,
                    options = soundEffectTracks[0].asOptions(),
                    waveform = null,
                    onClick = {},
                    enabled = true,
                ),
                isActive = true,
                isPlaying = true,
            )
            TrackRow(
                Modifier.padding(top = 16.dp),
                item = soundEffectTracks[0].asView(
                    isActive = true,
                    isPlaying = false,
                    options = soundEffectTracks[0].asOptions(),
                    waveform = null,
                    onClick = {},
                    enabled = true,
                ),
                primaryTextMaxLines = 2,
                isActive = false,
                isPlaying = false,
            )
            // Builds the view first and then passes its primaryTextMaxLines explicitly, which for
            // a sound effect is the four-line value.
            soundEffectTracks[1].asView(
                isActive = false,
                isPlaying = false,
                options = soundEffectTracks[1].asOptions(),
                waveform = null,
                onClick = {},
                enabled = true,
            ).let {
                TrackRow(
                    Modifier.padding(top = 16.dp),
                    item = it,
                    primaryTextMaxLines = it.primaryTextMaxLines,
                    isActive = true,
                    isPlaying = false,
                )
            }
        }
    }
}

/**
 * A previews for a list of music tracks with pagination.
 */
@Preview
@Composable
private fun PreviewPagedMusic() {
    PreviewBase {
        LazyColumn {
            // Every random music track becomes its own lazily composed row.
            items(musicTracks) { track ->
                TrackRow(
                    item = track.asView(
                        isActive = false,
                        isPlaying = false,
                        options = track.asOptions(),
                        waveform = null,
                        onClick = {},
                        enabled = true,
                    ),
                    isActive = false,
                    isPlaying = false,
                )
            }
        }
    }
}

/**
 * A previews for a list of sound effects tracks with pagination.
 */
@Preview
@Composable
private fun PreviewPagedSFX() {
    PreviewBase {
        LazyColumn {
            // The same setup with sound effects, so their extra text lines can be checked in a
            // scrolling list.
            items(soundEffectTracks) { track ->
                TrackRow(
                    item = track.asView(
                        isActive = false,
                        isPlaying = false,
                        options = track.asOptions(),
                        waveform = null,
                        onClick = {},
                        enabled = true,
                    ),
                    isActive = false,
                    isPlaying = false,
                )
            }
        }
    }
}

/**
 * A long title string for checking how titles ellipsize and wrap in previews.
 */
private val longTitle =
    "A Very Very Long Title With an Unusual Length that just goes On and On and On an On"

/**
 * Random music tracks with ids 0 through 2, three in all, indexed by the previews above.
 */
private val musicTracks: List<Track> = (0..2).map { Previews.randomMusicTrack(id = it) }

/**
 * Two random sound effects with ids 0 and 1.
 */
private val soundEffectTracks: List<Track> = (0..1).map { Previews.randomSoundEffect(id = it) }

/**
 * Every preview row gets the quick-add and context-menu options, both with NOOP handlers, so
 * tapping them in a preview does nothing.
 */
private fun Track.asOptions(): List<TrackOption> =
    listOf(TrackOption.QuickAddToPlaylist(enabled = true, handler = ::NOOP), TrackOption.ContextMenu(enabled = true, handler = ::NOOP))
