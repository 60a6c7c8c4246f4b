/*
 * Shows a timed interstitial that plays a looping animation above two centered texts, then leaves
 * on its own. The destination composable blocks back presses and waits
 * PersonalizeLoadingScreenDelay milliseconds in a one-time effect. It then picks its exit by
 * checking the back stack. The private content composable only draws, and the preview reuses it.
 */
package com.alnevel.player.feature.personalize

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.alnevel.player.R
import com.alnevel.player.app.LocalNavHostController
import com.alnevel.player.app.LoggedInNavGraph
import com.alnevel.player.navigation.destinations.DiscoverScreenDestination
import com.alnevel.player.navigation.destinations.PersonalizeSetupScreenDestination
import com.alnevel.player.navigation.destinations.PersonalizeWelcomeScreenDestination
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.theme.EpidemicTheme
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.navigate
import com.ramcosta.composedestinations.navigation.popBackStack
import com.ramcosta.composedestinations.navigation.popUpTo
import com.ramcosta.composedestinations.utils.isRouteOnBackStack
import kotlinx.coroutines.delay

// Cosmetic loading (not actual fetching).
const val PersonalizeLoadingScreenDelay = 4000L

@LoggedInNavGraph
@Destination
@Composable
fun PersonalizeLoadingScreen() {
    val navController = LocalNavHostController.current

    // An empty handler consumes back presses, so the user cannot leave during the wait; the timed
    // effect below is the only way out.
    BackHandler(enabled = true) { }

    // Keyed on Unit, the effect starts once when the screen enters composition and is cancelled if
    // it leaves early. The navigation therefore runs at most once per visit, after 4000 ms.
    LaunchedEffect(key1 = Unit) {
        delay(PersonalizeLoadingScreenDelay)

        // When the welcome screen is on the stack, go to Discover and pop everything from welcome
        // upward, welcome included. Back from Discover then cannot return into this flow.
        if (navController.isRouteOnBackStack(PersonalizeWelcomeScreenDestination)) {
            navController.navigate(direction = DiscoverScreenDestination) {
                popUpTo(PersonalizeWelcomeScreenDestination.route) { inclusive = true }
            }
        } else {
            // Otherwise pop back to the setup screen with inclusive true, removing setup and this
            // screen together.
            navController.popBackStack(PersonalizeSetupScreenDestination.route, true)
        }
    }

    PersonalizeLoadingContent()
}

@Composable
private fun PersonalizeLoadingContent() {
    // The composition loads asynchronously, so its value is null until ready and nothing is drawn
    // meanwhile.
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.personalize_loading))
    // Integer.MAX_VALUE iterations keep the animation looping for the whole stay.
    val progress by animateLottieCompositionAsState(
        composition = composition.value,
        iterations = Integer.MAX_VALUE,
    )

    Column(
        modifier = Modifier.background(EpidemicTheme.colors.backgroundBrandFog),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // aspectRatio(1f) makes the height equal the full width, giving a square box.
        LottieAnimation(
            composition = composition.value,
            progress = { progress },
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f),
        )

        // This spacer and the last one split the leftover height equally, centering the text block
        // below the animation.
        Spacer(modifier = Modifier.weight(1f))

        Text(
            modifier = Modifier.padding(horizontal = 32.dp),
            text = stringResource(id = R.string.screen_personalize_setup_finished_title),
            color = EpidemicTheme.colors.textInverse,
            style = EpidemicTheme.typography.h4,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(12.dp))

        Text(
            modifier = Modifier.padding(horizontal = 32.dp),
            text = stringResource(id = R.string.screen_personalize_setup_finished_description),
            color = EpidemicTheme.colors.textInverse,
            style = EpidemicTheme.typography.bodySecondary,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.weight(1f))
    }
}

@Preview
@Composable
private fun Preview() {
    PreviewBase {
        // Only the content is previewed, so no timer or navigation runs here.
        PersonalizeLoadingContent()
    }
}
