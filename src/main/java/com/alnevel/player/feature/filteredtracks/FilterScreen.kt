/*
 * Compose UI for a screen that picks sort and filter settings and hands them back to the screen
 * that opened it. FilterScreen collects the view model's state and, when apply is tapped,
 * navigates back with that state's settingsToReturn as the result. FilterScreenContent lays out an
 * optional clear action, an apply button shown only while the state has text for it, a chip row of
 * active filters and a lazy list of sections. The list's expanded section is a single nullable
 * index remembered in FilterScreenContent, seeded once from startOnIndex and read or written by
 * the list builders through a MutableState adapter. ExpandableList, SortOptionRow and
 * FilterOptionRow are the reusable pieces the sections are drawn with.
 */
package com.alnevel.player.feature.filteredtracks

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alnevel.player.R
import com.alnevel.player.app.LoggedInNavGraph
import com.alnevel.player.model.SortAndFilterSettings
import com.alnevel.player.ui.resolve
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.ButtonType
import com.alnevel.player.ui.widget.Chip
import com.alnevel.player.ui.widget.EpidemicButton
import com.alnevel.player.ui.widget.FilterMenuItem
import com.ramcosta.composedestinations.result.ResultBackNavigator

/**
 * Entry destination in the logged-in graph; the view model comes from Hilt and supplies all
 * displayed state, while the result navigator carries the chosen settings back to the caller.
 */
@LoggedInNavGraph
@Composable
fun FilterScreen(
    settings: SortAndFilterSettings,
    startOnOption: FilterMenuItem?,
    viewModel: FilterScreenViewModel = hiltViewModel(),
    resultNavigator: ResultBackNavigator<SortAndFilterSettings>
) {
    // Each new value emitted by viewState recomposes the screen with the latest state.
    val state by viewModel.viewState.collectAsState()
    // The lambda reads state through its delegate when invoked, so the result handed back is
    // whatever settingsToReturn holds at the moment of the tap.
    val onClickApplyButton = { resultNavigator.navigateBack(state.settingsToReturn) }
    FilterScreenContent(
        state = state,
        onClickApplyButton = onClickApplyButton
    )
}

@Composable
private fun FilterScreenContent(
    state: FilterViewState,
    onClickApplyButton: () -> Unit
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsFilterScreen.lambda1,
                actions = {
                    FilterScreenContentTopBarActions(state = state)
                },
                backgroundColor = Color.Transparent,
                elevation = 0.dp
            )
        },
        bottomBar = {
            if (state.applyButtonText != null) {
                // Rendered only when applyButtonText is non-null, so the bottom bar is empty and
                // takes no button space otherwise.
                EpidemicButton(
                    onClick = { onClickApplyButton() },
                    modifier = Modifier.padding(16.dp),
                    type = ButtonType.LARGE
                ) {
                    FilterScreenContentApplyText(state = state)
                }
            }
        },
        backgroundColor = EpidemicTheme.colors.backgroundElevation
    ) {
        // The scaffold's bottom padding keeps the list clear of the apply button; the top gap is a
        // fixed 16 dp.
        Column(
            modifier = Modifier.padding(bottom = it.calculateBottomPadding(), top = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The chip row is left out entirely when nothing is selected, so no 20 dp band of
            // empty padding appears.
            if (state.selectedFilters.isNotEmpty()) {
                LazyRow(
                    modifier = Modifier.padding(vertical = 20.dp).fillMaxWidth()
                ) {
                    FilterScreenContentSelectedFilters(state = state)
                }
            }
            // Null means every section is collapsed; the value survives recomposition but not
            // leaving the screen.
            var selectedIndex: Int? by remember { mutableStateOf(null) }
            // If parameter of LaunchedEffect is changed, then the previous effect is cancelled and a new effect is launched.
            LaunchedEffect(Unit) {
                // Keyed on Unit, this runs once on first composition with the state of that
                // moment; a startOnIndex arriving later does not change which section is open.
                selectedIndex = FilterScreenContentLaunchedEffect(
                    state = state,
                    selectedIndex = selectedIndex
                )
            }
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                // Passes the current index and a setter, letting the list open or close sections
                // by writing back into this remembered state.
                FilterScreenContentList(
                    state = state,
                    selectedIndex = selectedIndex,
                    updateSelectedIndex = { newIndex: Int? -> selectedIndex = newIndex }
                )
            }
        }
    }
}

/**
 * Stateless collapsible section: the caller owns expanded and flips it in toggleExpand, which a
 * tap anywhere on the 64 dp header calls.
 */
@Composable
internal fun <T> ExpandableList(
    title: String,
    subtitle: String? = null,
    options: List<T>,
    expanded: Boolean,
    toggleExpand: () -> Unit,
    rowContent: @Composable (T) -> Unit
) {
    // Starts at the current expanded value with the opposite target, which drives the transition
    // the chevron angle is read from.
    val visibleState = remember { MutableTransitionState(expanded).apply { targetState = !expanded } }
    val transition = updateTransition(visibleState, "transition")
    // The target angle comes from the expanded parameter: 270 degrees when open and 90 when
    // closed, reached over 300 ms.
    val arrowRotationDegree by transition.animateFloat({ tween(300) }, label = "rotationDegreeTransition") {
        if (expanded) 270f else 90f
    }
    // The enter and exit specs are remembered so recompositions reuse the same objects; all four
    // use 300 ms to match the chevron.
    val enter = remember { fadeIn(tween(300, easing = FastOutLinearInEasing)) }
    val expand = remember { expandVertically(tween(300)) }
    val exit = remember { fadeOut(tween(300, easing = LinearOutSlowInEasing)) }
    val shrink = remember { shrinkVertically(tween(300)) }
    Column {
        Row(
            modifier = Modifier.height(64.dp)
                .fillMaxWidth()
                .clickable(onClick = toggleExpand)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = title,
                    style = EpidemicTheme.typography.overline,
                    textAlign = TextAlign.Start
                )
                // With no subtitle only the title is shown; otherwise the subtitle follows it in
                // the secondary colour after the default padding.
                subtitle?.let {
                    Text(
                        text = it,
                        modifier = Modifier.padding(start = dimensionResource(R.dimen.padding_default)),
                        color = EpidemicTheme.colors.textSecondary,
                        style = EpidemicTheme.typography.helperSecondary
                    )
                }
            }
            Icon(
                painter = painterResource(id = R.drawable.ic_chevron_right),
                contentDescription = null,
                modifier = Modifier.rotate(arrowRotationDegree).size(18.dp),
                tint = EpidemicTheme.colors.iconPrimary
            )
        }
        // Opening grows the height while fading in and closing shrinks while fading out, both over
        // 300 ms.
        AnimatedVisibility(
            visible = expanded,
            enter = expand + enter,
            exit = shrink + exit
        ) {
            Column {
                // Rows go into a plain Column in list order, so every option is composed whenever
                // the section is open rather than lazily.
                options.map { rowContent(it) }
            }
        }
    }
}

/**
 * One selectable row in a sort section; the whole 48 dp row is clickable and calls onClick.
 */
@Composable
internal fun SortOptionRow(
    text: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier.height(48.dp)
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        // The check overlaps the row's start in the Box only when selected.
        if (selected) {
            Icon(
                painter = painterResource(id = R.drawable.ic_check),
                contentDescription = null,
                modifier = Modifier.padding(end = 16.dp),
                tint = EpidemicTheme.colors.iconPrimary
            )
        }
        // The fixed 40 dp start inset keeps labels aligned whether or not the check is drawn.
        Text(
            text = text,
            modifier = Modifier.padding(start = 40.dp),
            style = EpidemicTheme.typography.bodyPrimary
        )
    }
}

/**
 * A row offering a filter value: text in the primary colour followed by subTitle in the secondary
 * colour, with a trailing add icon.
 */
@Composable
internal fun FilterOptionRow(
    text: String,
    subTitle: String,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier.height(48.dp)
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both spans share the body style and differ only in colour; the single space keeps the
        // two parts apart on one line.
        val textWithStyle = buildAnnotatedString {
            withStyle(EpidemicTheme.typography.bodyPrimary.toSpanStyle().copy(color = EpidemicTheme.colors.textPrimary)) {
                append(text)
            }
            append(" ")
            withStyle(EpidemicTheme.typography.bodyPrimary.toSpanStyle().copy(color = EpidemicTheme.colors.textSecondary)) {
                append(subTitle)
            }
        }
        // Weight 1 lets the text take the width left after the 18 dp icon, wrapping to two lines
        // and then ending with an ellipsis.
        Text(
            text = textWithStyle,
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        Icon(
            painter = painterResource(id = R.drawable.ic_add),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = EpidemicTheme.colors.iconPrimary
        )
    }
}

/**
 * The clear button shows only while the view model offers a clear action.
 */
@Composable
private fun FilterScreenContentTopBarActions(state: FilterViewState) {
    state.onClickClearButton?.let { onClick ->
        TextButton(onClick = onClick, content = ComposableSingletonsFilterScreen.lambda2)
    }
}

@Composable
private fun FilterScreenContentApplyText(state: FilterViewState) {
    // Falls back to an empty string if there is no text, although the bottom bar only composes
    // this while applyButtonText is set.
    Text(text = state.applyButtonText?.resolve().orEmpty())
}

/**
 * One chip per selected filter, with 8 dp gaps before the first and after each chip; a tap on a
 * chip or its cross removes that filter.
 */
private fun LazyListScope.FilterScreenContentSelectedFilters(state: FilterViewState) {
    item(content = ComposableSingletonsFilterScreen.lambda3)
    items(state.selectedFilters) { chip ->
        Chip(title = chip.text.resolve(), onClick = chip.onClick, onClickRemove = chip.onClick)
        ComposableSingletonsFilterScreen.lambda4(this)
    }
}

/**
 * The section the screen was opened on starts expanded; without one the current choice stays.
 */
private fun FilterScreenContentLaunchedEffect(state: FilterViewState, selectedIndex: Int?): Int? =
    state.startOnIndex ?: selectedIndex

/**
 * The sort section and the filter categories, sharing the one expanded index held by the screen.
 */
private fun LazyListScope.FilterScreenContentList(
    state: FilterViewState,
    selectedIndex: Int?,
    updateSelectedIndex: (Int?) -> Unit,
) {
    // Adapts the plain value and setter into a MutableState: reading value returns the index
    // captured in this composition and writing calls updateSelectedIndex, which updates the
    // remembered state and triggers recomposition.
    val expandedIndex = object : MutableState<Int?> {
        override var value: Int?
            get() = selectedIndex
            set(newIndex) = updateSelectedIndex(newIndex)
        override fun component1(): Int? = value
        // Returning the setter lets callers destructure this as a value and setter pair, the same
        // way as a normal MutableState.
        override fun component2(): (Int?) -> Unit = updateSelectedIndex
    }
    // FilterListContent returns a function on the list scope, applied here so its items are added
    // to this LazyColumn.
    FilterListContent(state, expandedIndex).invoke(this)
}
