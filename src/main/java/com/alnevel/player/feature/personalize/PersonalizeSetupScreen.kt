/*
 * Shows a personalization wizard with music, content and platform steps, built from the view
 * model's state. PersonalizeSetupScreen collects the state flow and passes each value to Content,
 * which picks the loading, error or success view. The success view keeps the last shown step in
 * remembered state so it can slide a step change in from the right or the left. It also draws a
 * three-segment progress bar, the step's selection list, and skip and next actions whose callbacks
 * all come from the state. Both list layouts pass each item to SelectionItem, and the caller
 * decides how an image source of type IS is drawn.
 */
package com.alnevel.player.feature.personalize

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.with
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material.Text
import androidx.hilt.navigation.compose.hiltViewModel

import com.alnevel.player.R
import com.alnevel.player.app.LoggedInNavGraph
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.AppBarScaffold
import com.alnevel.player.ui.widget.ButtonState
import com.alnevel.player.ui.widget.CoverArt
import com.alnevel.player.ui.widget.EpidemicButton
import com.alnevel.player.ui.widget.ErrorFull
import com.alnevel.player.ui.widget.FadingScrollColumn
import com.alnevel.player.ui.widget.LoadingFull
import com.ramcosta.composedestinations.annotation.Destination

/**
 * Entry point for navigation: by default the model is provided by Hilt, and the screen reads only
 * the model's state flow.
 */
@LoggedInNavGraph
@Destination
@Composable
fun PersonalizeSetupScreen(model: PersonalizeSetupViewModel = hiltViewModel(), currentStep: PersonalizeSetupViewModel.Step = PersonalizeSetupViewModel.Step.MUSIC) {
    // collectAsState recomposes this screen each time the model emits a new ViewState.
    val state by model.state.collectAsState()

    Content(state = state)
}

@Composable
fun Content(state: PersonalizeSetupViewModel.ViewState) {
    // Every branch reads data from the state itself; the error view retries through the callback
    // the model put into the Error state.
    when (state) {
        is PersonalizeSetupViewModel.ViewState.Success -> Success(state)
        is PersonalizeSetupViewModel.ViewState.Loading -> LoadingFull()
        is PersonalizeSetupViewModel.ViewState.Error -> ErrorFull(onClickRetry = state.onClickRetry)
    }
}

@Composable
private fun Success(success: PersonalizeSetupViewModel.ViewState.Success) {
    // Track the step from previous composition (snapshot) to determine transition direction
    var displayedStep by remember { mutableStateOf(success.currentStep) }
    // Direction of the step slide: 1 means forward and -1 means back; it stays 0 until the first
    // step change.
    var transitionDirection by remember { mutableStateOf(0) }
    // Steps are compared by enum order. For example, MUSIC to CONTENT gives 1, so the new step
    // enters from the right, while PLATFORMS to CONTENT gives -1. The check runs during
    // composition, so the direction is already updated when AnimatedContent builds its transition.
    if (success.currentStep != displayedStep) {
        transitionDirection = if (success.currentStep > displayedStep) 1 else -1
        displayedStep = success.currentStep
    }

    // The system back handler is registered only while the state supplies onBack; with null, back
    // presses fall through to the default handling.
    success.onBack?.let {
        BackHandler(onBack = it)
    }

    // The same onBack callback overrides the app bar's back button, so both back paths behave
    // alike.
    AppBarScaffold(
        overrideBackAction = success.onBack,
        actions = {
            TextButton(
                onClick = success.onClickSkip,
                enabled = success.nextButtonState != ButtonState.LOADING,
                colors = EpidemicTheme.colors.buttonTextGhostPrimary,
            ) {
                Text(stringResource(id = R.string.global_action_skip))
            }
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues = paddingValues)
                .padding(
                    horizontal = 16.dp,
                    vertical = 0.dp
                )
        ) {
            // The state's progress value is handed to ProgressBar, which spreads it over three
            // segments.
            ProgressBar(
                modifier = Modifier
                    .padding(top = 4.dp),
                progress = success.progress
            )

            // weight(1f) makes the step area fill the height between the progress bar and the next
            // button. transitionSpec multiplies the slide offsets by transitionDirection, so
            // forward moves push the old step out to the left.
            AnimatedContent(
                targetState = success.currentStep,
                modifier = Modifier.weight(1f),
                transitionSpec = {
                    (slideInHorizontally(tween(200)) { it * transitionDirection } with
                        slideOutHorizontally(tween(200)) { -it * transitionDirection })
                }
            ) { step ->
                FadingScrollColumn {
                    Spacer(Modifier.height(32.dp))

                    // This switches on the lambda's step, not success.currentStep, so the outgoing
                    // page keeps drawing its own list while it slides away.
                    when (step) {
                        PersonalizeSetupViewModel.Step.MUSIC -> {
                            DualColumnList(
                                title = stringResource(id = R.string.screen_personalize_setup_select_music_title),
                                subtitle = stringResource(id = R.string.screen_personalize_setup_select_music_description),
                                selections = success.musicSelections,
                                drawImage = { url, modifier, contentScale ->
                                    CoverArt(
                                        modifier = modifier,
                                        shape = RoundedCornerShape(4.dp),
                                        url = url,
                                        placeholderPainterId = R.drawable.img_cover_art_placeholder,
                                        contentDescription = null,
                                        contentScale = contentScale,
                                    )
                                },
                            )
                        }

                        // Content choices use the same two-column cover art layout as music.
                        PersonalizeSetupViewModel.Step.CONTENT -> {
                            DualColumnList(
                                title = stringResource(id = R.string.screen_personalize_setup_select_content_title),
                                subtitle = stringResource(id = R.string.screen_personalize_setup_select_content_description),
                                selections = success.contentSelections,
                                drawImage = { url, modifier, contentScale ->
                                    CoverArt(
                                        modifier = modifier,
                                        shape = RoundedCornerShape(4.dp),
                                        url = url,
                                        placeholderPainterId = R.drawable.img_cover_art_placeholder,
                                        contentDescription = null,
                                        contentScale = contentScale,
                                    )
                                },
                            )
                        }

                        PersonalizeSetupViewModel.Step.PLATFORMS -> {

                            // Platforms get a single full-width column, and their image sources
                            // are drawable resource ids loaded with painterResource.
                            SingleColumnList(
                                title = stringResource(id = R.string.screen_personalize_setup_select_platform_title),
                                subtitle = stringResource(id = R.string.screen_personalize_setup_select_platform_description),
                                selections = success.platformSelections,
                                drawImage = { imageId, modifier, contentScale ->
                                    Image(
                                        modifier = modifier,
                                        painter = painterResource(id = imageId ?: throw IllegalStateException("Platform selections contain no image")),
                                        contentDescription = null,
                                        contentScale = contentScale,
                                    )
                                },
                            )
                        }
                    }
                    // Bottom spacing inside the scrolling column, below the last item.
                    Spacer(Modifier.height(8.dp))
                }
            }

            // The next button's look and loading state come straight from nextButtonState in the
            // state.
            EpidemicButton(
                onClick = success.onClickNext,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 24.dp),
                state = success.nextButtonState
            ) {
                Text(text = stringResource(id = R.string.global_action_next))
            }
        }
    }
}

@Composable
private fun ProgressBar(
    modifier: Modifier = Modifier,
    progress: Float,
) {
    // Progress changes animate over 200 ms, the same length as the step slide.
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = tween(200),
        label = "ProgressBar"
    )

    val barCount = 3
    // Visual progress for each section
    val p1 = (animatedProgress * barCount).coerceAtMost(1f)
    // Only the upper bound is capped. At progress 1, the scaled value is 3, and p2 = 2 is capped
    // to 1.
    val p2 = ((animatedProgress * barCount) - p1).coerceAtMost(1f)
    // At progress 1, p3 = 3 - 1 - 1 = 1, so all three segments are full.
    val p3 = ((animatedProgress * barCount) - p2 - p1).coerceAtMost(1f)

    // Three segments of equal weight, separated by 4 dp gaps.
    Row(modifier = modifier) {
        LinearProgressIndicator(
            progress = p1,
            modifier = Modifier.weight(1f)
        )
        Spacer(Modifier.width(4.dp))
        LinearProgressIndicator(
            progress = p2,
            modifier = Modifier.weight(1f)
        )
        Spacer(Modifier.width(4.dp))
        LinearProgressIndicator(
            progress = p3,
            modifier = Modifier.weight(1f)
        )
    }
}

@Composable
fun <IS> DualColumnList(
    title: String,
    subtitle: String,
    selections: List<PersonalizeSetupViewModel.PreferenceItem<IS>>,
    drawImage: @Composable ((IS & Any, Modifier, ContentScale) -> Unit),
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        Text(
            text = title,
            color = EpidemicTheme.colors.textPrimary,
            style = EpidemicTheme.typography.h4
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = subtitle,
            color = EpidemicTheme.colors.textSecondary,
            style = EpidemicTheme.typography.bodySecondary
        )
        Spacer(Modifier.height(32.dp))

        // chunked(2) groups items into pairs. For example, five items give rows of 2, 2 and 1, and
        // an empty list draws no rows at all.
        val rows = selections.chunked(2)
        rows.forEachIndexed { rowIndex, row ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // chunked never yields an empty chunk, so first() always finds an item.
                SelectionItem(
                    item = row.first(),
                    modifier = Modifier.weight(1f),
                    drawImage = drawImage,
                )
                Spacer(Modifier.width(12.dp))
                // A lone last item keeps half the width, because a weighted spacer takes the
                // second slot.
                row.getOrNull(1)?.let {
                    SelectionItem(
                        item = it,
                        modifier = Modifier.weight(1f),
                        drawImage = drawImage,
                    )
                } ?: Spacer(Modifier.weight(1f))
            }
            // The 12 dp gap is added only between rows, never after the last one.
            if (rowIndex != rows.lastIndex) {
                Spacer(Modifier.height(12.dp))
            }
        }
    }
}

@Composable
fun <IS> SingleColumnList(
    title: String,
    subtitle: String,
    selections: List<PersonalizeSetupViewModel.PreferenceItem<IS>>,
    drawImage: @Composable ((IS & Any, Modifier, ContentScale) -> Unit),
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        Text(
            text = title,
            color = EpidemicTheme.colors.textPrimary,
            style = EpidemicTheme.typography.h4
        )
        // Unlike DualColumnList, this layout has no spacer between title and subtitle.
        Text(
            text = subtitle,
            color = EpidemicTheme.colors.textSecondary,
            style = EpidemicTheme.typography.bodySecondary
        )
        Spacer(Modifier.height(32.dp))

        // Each item takes the full width, with 12 dp gaps between items only.
        selections.forEachIndexed { index, item ->
            SelectionItem(
                item = item,
                modifier = Modifier.fillMaxWidth(),
                drawImage = drawImage,
            )
            if (index != selections.lastIndex) {
                Spacer(Modifier.height(12.dp))
            }
        }
    }
}

@Composable
private fun <IS> SelectionItem(
    item: PersonalizeSetupViewModel.PreferenceItem<IS>,
    modifier: Modifier = Modifier,
    drawImage: @Composable ((IS & Any, Modifier, ContentScale) -> Unit),
) {
    // The image slot is null when the item has no imageSource, so drawImage is only ever called
    // with a non-null value. That value is drawn as a 54 dp square with centre crop.
    PreferenceItem(
        selected = item.isSelected,
        onSelectedChanged = item.onSelectionChanged,
        modifier = modifier,
        image = item.imageSource?.let {
            {
                drawImage(
                    it, Modifier
                        .height(54.dp)
                        .aspectRatio(1f),
                    ContentScale.Crop,
                )
            }
        },
    ) {
        // Item labels are cut off after four lines and end with an ellipsis.
        Text(
            text = item.text,
            overflow = TextOverflow.Ellipsis,
            maxLines = 4,
        )
    }
}

@Preview
@Composable
private fun PreviewPersonalizeSetup() {
    PreviewBase {
        // The preview wraps the screen in PreviewBase and calls it with its default arguments.
        PersonalizeSetupScreen()
    }
}
