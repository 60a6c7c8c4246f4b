/*
 * Builds a debug screen, marked for the logged-out navigation graph, that shows and changes app
 * settings. DebugScreen collects the view model's view state and passes a plain ViewState snapshot
 * to DebugScreenContent. That content puts a three-tab row over a horizontal pager, and debugPage
 * picks each page's content by index. The tab title list and the when branches in debugPage must
 * therefore stay in the same order. Every shown data value and every action comes from ViewState
 * fields and callbacks. The composables here keep only local UI state, such as the dropdown's
 * expanded flag and the pager position.
 */
package com.alnevel.player.feature.debug

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.ListItem
import androidx.compose.material.Switch
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alnevel.player.app.LoggedOutNavGraph
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.AppBarScaffold
import com.alnevel.player.ui.widget.ButtonType
import com.alnevel.player.ui.widget.EpidemicButton
import com.alnevel.player.ui.widget.FadingScrollColumn
import com.alnevel.player.util.Environment
import kotlinx.coroutines.launch

@LoggedOutNavGraph
@Composable
fun DebugScreen(model: DebugViewModel = hiltViewModel()) {
    // collectAsState recomposes the content whenever the view state emits. Passing its value as a
    // plain ViewState lets DebugScreenContent render without a view model, which the previews rely
    // on.
    DebugScreenContent(state = model.viewState.collectAsState().value)
}

@Composable
fun DebugScreenContent(state: DebugViewModel.ViewState, initialPage: Int = 0) {
    // This scope is tied to the composition. Tab clicks launch page animations in it because
    // animateScrollToPage suspends and cannot run directly inside onClick.
    val coroutineScope = rememberCoroutineScope()
    // The order must match the page indices in debugPage: 0 is environment, 1 is experiments, and
    // any other index is local features.
    val tabTitles = listOf("Environment", "Experiments", "Local features")
    // The page count is read from the list size, so there are 3 pages. initialPage lets a caller
    // open another tab first; for example, 1 opens experiments.
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = { tabTitles.size })

    AppBarScaffold { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues)) {
            // The selected tab follows currentPage, so swiping the pager also moves the tab
            // indicator.
            TabRow(pagerState.currentPage) {
                tabTitles.forEachIndexed { index, title ->
                    Tab(
                        selected = pagerState.currentPage == index,
                        onClick = { coroutineScope.launch { pagerState.animateScrollToPage(index) } },
                        text = { Text(title) }
                    )
                }
            }
            // Top alignment pins short pages to the top instead of centring them in the full-size
            // pager.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                verticalAlignment = Alignment.Top
            ) { page ->
                debugPage(state, page)
            }
        }
    }
}

@Composable
fun EnvironmentSwitcher(
    environment: Environment,
    changeEnvironment: (Context, Environment) -> Unit
) {
    // This flag is remembered across recompositions and is local to this switcher. Tapping the
    // field or icon toggles it; dismissing the menu or choosing an item clears it.
    val expanded = remember { mutableStateOf(false) }
    // The arrow points up while the menu is open and down while it is closed.
    val icon = if (expanded.value) Icons.Filled.ArrowDropUp else Icons.Filled.ArrowDropDown

    // The context is read during composition because composition locals cannot be read inside
    // click lambdas. The captured value is later passed to changeEnvironment.
    val context = LocalContext.current

    Column(Modifier.padding(vertical = 16.dp, horizontal = 0.dp)) {
        // The field is disabled and its onValueChange does nothing, so it only displays the
        // current environment name. The clickable modifier receives taps and toggles the menu.
        TextField(
            value = environment.name,
            onValueChange = {},
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .clickable { expanded.value = !expanded.value },
            enabled = false,
            textStyle = EpidemicTheme.typography.caption,
            trailingIcon = {
                Icon(
                    icon,
                    contentDescription = "contentDescription",
                    modifier = Modifier
                        .clickable { expanded.value = !expanded.value }
                )
            }
        )
        // The menu has one item per Environment entry, in declaration order. Choosing any entry,
        // including the current one, calls changeEnvironment and then closes the menu.
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
            modifier = Modifier.fillMaxWidth()
        ) {
            Environment.entries.forEach { it ->
                DropdownMenuItem(
                    onClick = {
                        changeEnvironment(context, it)
                        expanded.value = false
                    }
                ) {
                    Text(text = it.name)
                }
            }
        }
    }
}

@Composable
fun GatewayDetails(environment: Environment) {
    // This row shows the auth base URL from keycloakBaseUrl. SpaceBetween pushes the label to the
    // left edge and the URL to the right edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp, horizontal = 0.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = "Auth",
            style = EpidemicTheme.typography.helperSecondary,
            modifier = Modifier.padding(end = 16.dp)
        )
        Text(
            text = environment.keycloakBaseUrl,
            style = EpidemicTheme.typography.helperPrimary,
        )
    }
    Divider()
    // Unlike the auth row, the gateway row is padded on every side and aligned to the top. A
    // wrapping URL therefore lines up with the top of its label.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(all = 16.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = "Gateway",
            style = EpidemicTheme.typography.helperSecondary
        )
        Text(
            text = environment.gatewayBaseUrl,
            style = EpidemicTheme.typography.helperPrimary
        )
    }
}

@Composable
fun ExperimentsTabContent(
    modifier: Modifier = Modifier,
    featureFlags: List<DebugViewModel.ExperimentToggleItem>
) {
    // The caller's modifier goes to the scrolling column. The column holds a header row followed
    // by one block per flag, in list order.
    FadingScrollColumn(modifier) {
        // The header labels the two columns below it: flags on the left, and on the right the
        // checkboxes headed "Apply on login".
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = "Feature",
                color = EpidemicTheme.colors.textPrimary,
                style = EpidemicTheme.typography.subtitlePrimary
            )

            Text(
                text = "Apply on login",
                color = EpidemicTheme.colors.textPrimary,
                style = EpidemicTheme.typography.subtitlePrimary
            )
        }
        // Each block shows the flag key and its description, trimmed to two lines. Under them are
        // the toggle button, the active variation's description and the sticky checkbox.
        featureFlags.forEach { it ->
            Column(Modifier.fillMaxWidth().padding(vertical = 8.dp, horizontal = 0.dp)) {
                Text(
                    text = it.assignment.flag.flagKey,
                    color = EpidemicTheme.colors.textPrimary,
                    style = EpidemicTheme.typography.subtitlePrimary
                )
                Text(
                    text = it.assignment.flag.description,
                    color = EpidemicTheme.colors.textSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = EpidemicTheme.typography.helperSecondary
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // weight(1f) gives the button and description all the width the checkbox
                    // leaves. A long description then ellipsizes instead of pushing the checkbox
                    // off screen.
                    Row(
                        modifier = Modifier.weight(1f),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The click goes straight to the item's callback. The label is recomputed
                        // from the assignment on every recomposition, so it changes only after a
                        // new item arrives in the ViewState.
                        EpidemicButton(
                            onClick = it.onClickToggleAssignment,
                            type = ButtonType.SMALL,
                            colors = EpidemicTheme.colors.buttonTextPrimary(),
                        ) { Text(experimentToggleLabel(it)) }
                        Text(
                            text = it.assignment.activeVariation.description,
                            color = EpidemicTheme.colors.textSecondary,
                            modifier = Modifier.padding(start = 16.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = EpidemicTheme.typography.helperSecondary
                        )
                    }

                    // The checkbox mirrors isSticky. The change handler is remembered with the
                    // item as its key: an equal item reuses the stored lambda, and a different
                    // item builds a new one.
                    Checkbox(
                        checked = it.assignment.isSticky,
                        onCheckedChange = remember(it) { experimentToggleChange(it) },
                        modifier = Modifier.padding(end = 16.dp)
                    )
                }
            }
        }
    }
}

@Composable
fun ReallyImportantStrings(
    modifier: Modifier = Modifier,
    fcmToken: String?,
    userId: String?,
    mainAccountId: String?,
    appSetId: String?,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Useful strings",
            color = EpidemicTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(bottom = 8.dp),
            style = EpidemicTheme.typography.subtitlePrimary
        )

        // Each row appears only when its value is non-null. With all four values null, only the
        // heading is left.
        fcmToken?.let { TextRowWithCopy("FCM Token: ", it) }
        userId?.let { TextRowWithCopy("User ID: ", it) }
        mainAccountId?.let { TextRowWithCopy("Main Account ID: ", it) }
        appSetId?.let { TextRowWithCopy("App Set ID: ", it) }
    }
}

@Composable
fun DangerousButtonSection(
    header: String,
    subtitle: String,
    buttonText: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // This block serves any destructive action: a heading, an explanatory subtitle, and a button
    // in the negative colour that calls onClick as soon as it is tapped.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = header,
            color = EpidemicTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(bottom = 8.dp),
            style = EpidemicTheme.typography.subtitlePrimary
        )
        Text(
            text = subtitle,
            color = EpidemicTheme.colors.textSecondary,
            modifier = Modifier.padding(bottom = 8.dp),
            style = EpidemicTheme.typography.helperSecondary
        )

        TextButton(onClick = onClick, colors = EpidemicTheme.colors.buttonTextNegative()) {
            Text(text = buttonText)
        }

        // A fixed 16 dp gap below the button separates stacked sections, such as the two on the
        // environment page.
        Spacer(Modifier.size(width = 0.dp, height = 16.dp))
    }
}

@Composable
private fun TextRowWithCopy(description: String, value: String) {
    // The clipboard manager is read during composition so that the click lambda can write to it
    // later.
    val clipboardManager = LocalClipboardManager.current
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(description,color = EpidemicTheme.colors.textPrimary, style = EpidemicTheme.typography.helperPrimary)
        // With fill = false, a long value shrinks and ellipsizes to one line, while a short value
        // keeps its natural width. Either way the copy button stays beside the value.
        Text(
            value,
            color = EpidemicTheme.colors.textSecondary,
            modifier = Modifier.weight(1f, fill = false),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = EpidemicTheme.typography.bodySecondary.copy(fontFamily = FontFamily.Monospace)
        )
        // The button copies the full value, not the ellipsized text on screen, so a long token is
        // copied whole.
        TextButton(onClick = { clipboardManager.setText(AnnotatedString(value)) }) {
            debugCopyLabel()
        }
    }
}

@Composable
fun LocalFeaturesTabContent(
    localToggles: List<DebugViewModel.LocalToggleItem>,
    modifier: Modifier = Modifier
) {
    // This is a plain scrolling column, not a lazy list, so every toggle is composed at once.
    Column(modifier = modifier.verticalScroll(rememberScrollState())) {
        // Each switch shows the item's value, and flipping it calls onValueChange. The switch
        // moves only once a new ViewState carries the changed value.
        localToggles.forEach { it ->
            ListItem(
                modifier = Modifier.fillMaxWidth(),
                text = {
                    Text(
                        it.name,
                        color = EpidemicTheme.colors.textPrimary,
                        style = EpidemicTheme.typography.subtitlePrimary
                    )
                },
                trailing = {
                    Switch(
                        checked = it.value,
                        onCheckedChange = it.onValueChange
                    )
                }
            )
        }
    }
}

/** The pages of the pager, in the order of tabTitles: environment, experiments, local features. */
@Composable
private fun debugPage(state: DebugViewModel.ViewState, page: Int) {
    when (page) {
        // Page 0 is one vertically scrolling column because its stacked sections can be taller
        // than the pager.
        0 -> Column(Modifier.verticalScroll(rememberScrollState())) {
            EnvironmentSwitcher(state.currentEnvironment, state.changeEnvironment)
            GatewayDetails(state.currentEnvironment)
            ReallyImportantStrings(
                fcmToken = state.fcmToken,
                userId = state.userId,
                mainAccountId = state.mainAccountId,
                appSetId = state.appSetId,
            )
            // Both destructive sections call ViewState callbacks directly, with nothing in
            // between.
            DangerousButtonSection(
                header = "Playlists",
                subtitle = "Removes every playlist stored on this device",
                buttonText = "Clear playlist database",
                onClick = state.clearPlaylistDatabase
            )
            DangerousButtonSection(
                header = "User preferences",
                subtitle = "Resets the stored user preferences",
                buttonText = "Reset user preferences",
                onClick = state.resetUserPreferences
            )
        }
        // The else branch takes index 2 and any other index. A tab added to tabTitles without a
        // branch here would therefore show the local features page.
        1 -> ExperimentsTabContent(featureFlags = state.experimentToggles)
        else -> LocalFeaturesTabContent(state.localToggles)
    }
}

/** The toggle button names the group that the flag is in now; a tap forces the other one. */
private fun experimentToggleLabel(item: DebugViewModel.ExperimentToggleItem): String =
    item.assignment.activeVariation.group.name

/**
 * This returns the item's sticky callback unchanged. ExperimentsTabContent remembers the result,
 * keyed on the item.
 */
private fun experimentToggleChange(item: DebugViewModel.ExperimentToggleItem): (Boolean) -> Unit =
    item.onClickToggleSticky

/**
 * This supplies the content of the copy button in TextRowWithCopy, drawn in that button's row
 * scope.
 */
@Composable
private fun RowScope.debugCopyLabel() = ComposableSingletonsDebugScreenKt.`lambda-1`(this)

/**
 * This is the body rendered by PreviewEnvironment.
 */
@Composable
private fun debugPreviewEnvironmentContent() = ComposableSingletonsDebugScreenKt.`lambda-2`()

/**
 * This is the body rendered by PreviewExperiments.
 */
@Composable
private fun debugPreviewExperimentsContent() = ComposableSingletonsDebugScreenKt.`lambda-3`()

//region Previews
@Preview
@Composable
private fun PreviewEnvironment() {
    // The environment preview body is rendered inside PreviewBase.
    PreviewBase { debugPreviewEnvironmentContent() }
}

@Preview
@Composable
private fun PreviewExperiments() {
    // The experiments preview body is rendered inside PreviewBase.
    PreviewBase { debugPreviewExperimentsContent() }
}
//endregion
