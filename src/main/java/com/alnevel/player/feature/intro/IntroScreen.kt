/*
 * Shows the intro screen for logged-out users: a three-page swipeable pager with an image and a
 * title on each page, a row of page dots, and sign-up and log-in buttons. IntroScreen collects the
 * view model's state and passes it to Content. Content reports each new current page back through
 * state.onPageChange. It sends button taps to the state's handlers along with the current
 * activity. While the user swipes, a coroutine recomputes each page's opacity from the pager
 * offset so pages fade in and out. The image, title and opacity lists are indexed by page number,
 * so they must stay the same length.
 */
package com.alnevel.player.feature.intro

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alnevel.player.R
import com.alnevel.player.app.LoggedOutNavGraph
import com.alnevel.player.app.LocalActivity
import com.alnevel.player.ui.NOOP
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.ButtonType
import com.alnevel.player.ui.widget.EpidemicButton
import kotlin.math.abs

@LoggedOutNavGraph(start = true)
@Composable
fun IntroScreen(
    vm: IntroViewModel = hiltViewModel(),
    initialPage: Int = 0,
) {
    // collectAsState recomposes the screen each time vm.state emits a new ViewState.
    val state by vm.state.collectAsState()
    Content(initialPage, state)
}

@Composable
private fun Content(pageIndex: Int, state: IntroViewModel.ViewState) {

    // Entries are in page order and are read as imageResources[page], so they must line up with
    // the titles list.
    val imageResources = listOf(
        R.drawable.intro_screen_1,
        R.drawable.intro_screen_2,
        R.drawable.intro_screen_3,
    )

    val textScreenIntroTitleResources = listOf(
        stringResource(id = R.string.screen_intro_title_1),
        stringResource(id = R.string.screen_intro_title_2),
        stringResource(id = R.string.screen_intro_title_3),
    )

    val activity = LocalActivity.current

    // The page count comes from the titles list, so pageIndex must fall in 0 until 3 for the pager
    // to start on a real page.
    val pagerState = rememberPagerState(
        initialPage = pageIndex,
        pageCount = { textScreenIntroTitleResources.size }
    )

    // snapshotFlow emits only when currentPage changes to a new value. Keying the effect on
    // pagerState means the collector restarts only if the pager state object is replaced, not on
    // every recomposition.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { page ->
            state.onPageChange(page)
        }
    }

    // The list holds one alpha value per page and starts fully opaque. It is remembered so its
    // values survive recomposition, and the pager reads it by page index.
    val pageOpacities = remember { mutableStateListOf(1f, 1f, 1f) }

    // Cross-fade the current page against its neighbour while swiping
    LaunchedEffect(pagerState.currentPageOffsetFraction, pagerState.currentPage) {
        // The effect reruns on every change of the offset or the current page. For example, with
        // currentPage 1 and offset -0.3, page 1 gets alpha 0.7 and pages 0 and 2 each get 0.3.
        val offsetFraction = abs(pagerState.currentPageOffsetFraction)
        for (i in pageOpacities.indices) {
            pageOpacities[i] = if (i == pagerState.currentPage) 1 - offsetFraction else offsetFraction
        }
    }
    
    Column(
        modifier = Modifier.background(EpidemicTheme.colors.backgroundBrandFog),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the pager all the height left over after the bottom controls column.
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f), verticalAlignment = Alignment.Bottom) { page ->
            Column(
                modifier = Modifier
                    .alpha(pageOpacities[page]),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The clickable modifier is added only when onClickBrandImage is non-null.
                // Otherwise the empty Modifier adds nothing, so the image takes no taps.
                Image(painter = painterResource(id = imageResources[page]),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(16.dp)
                    .then(state.onClickBrandImage?.let { 
                        Modifier.clickable(onClick = it) 
                    } ?: Modifier),
                alignment = Alignment.CenterEnd,
                    contentScale = ContentScale.Fit,
                    contentDescription = null)
                Text(
                    text = textScreenIntroTitleResources[page],
                    style = EpidemicTheme.typography.h3,
                    modifier = Modifier
                        .padding(horizontal = 16.dp),
                    color = EpidemicTheme.colors.textInverse,
                )
            }
        }

        // The bottom controls keep a fixed height below the pager.
        Column(modifier = Modifier.padding(horizontal = 16.dp), horizontalAlignment = Alignment.CenterHorizontally){
            Spacer(modifier = Modifier.height(48.dp))
            // The indicator draws one dot per title, so it tracks the same page count as the
            // pager.
            PagerIndicator(pagerState = pagerState, textScreenIntroTitleResources,)
            Spacer(modifier = Modifier.height(32.dp))
            // The activity from LocalActivity is captured when composed and handed to the sign-up
            // handler on tap.
            EpidemicButton(
                onClick = {state.onClickSignup(activity)},
                type = ButtonType.LARGE,
                colors = EpidemicTheme.colors.buttonTextPrimaryInverse(),
            ) {
                Text(text = stringResource(id = R.string.screen_intro_action_sign_up))

            }
            Spacer(modifier = Modifier.height(16.dp))
            EpidemicButton(
                onClick = {state.onClickLogin(activity)},
                type = ButtonType.LARGE,
                colors = EpidemicTheme.colors.buttonTextGhostInverse(),
            ) {
                Text(text = stringResource(id = R.string.screen_intro_action_log_in))

            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

@Composable
private fun PagerIndicator(
    pagerState: PagerState,
    titles: List<String>,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Only the dot whose index equals currentPage gets the fill colour. The others use the
        // track colour.
        repeat(titles.size) { index ->
            val color =
                if (pagerState.currentPage == index) EpidemicTheme.colors.trackFillInverse else EpidemicTheme.colors.trackInverse
            Box(
                modifier = Modifier
                    .background(color)
                    .size(8.dp)
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    PreviewBase {
        // No brand-image click handler; the other handlers do nothing.
        Content(0, IntroViewModel.ViewState(null, ::NOOP, ::NOOP, ::NOOP))
    }
}
