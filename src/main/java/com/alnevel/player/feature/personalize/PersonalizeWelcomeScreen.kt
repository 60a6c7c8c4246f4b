/*
 * Shows a full-screen welcome page for the personalize setup flow, with an illustration, a title,
 * a description and a continue button. The route composable gets its view model from Hilt and
 * passes only the view model's click handler to a stateless content composable. Because of that
 * split, the layout can be previewed with a no-op lambda instead of a real view model.
 */
package com.alnevel.player.feature.personalize

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alnevel.player.R
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.EpidemicButton
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph

/**
 * Registered in the root navigation graph; the default argument lets the navigation library build
 * the screen without supplying a view model.
 */
@Destination
@RootNavGraph
@Composable
fun PersonalizeWelcomeScreen(
    model: PersonalizeWelcomeViewModel = hiltViewModel()
) = PersonalizeWelcomeContent(onClickNext = model::onClickNext)

@Composable
private fun PersonalizeWelcomeContent(onClickNext: () -> Unit) {
    // The bottom padding is 24 dp instead of 16 dp, leaving extra room below the full-width
    // button.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(EpidemicTheme.colors.backgroundBrandFog)
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives the image all the height left after the texts, spacers and button are
        // measured, which keeps the button at the bottom. The image is decorative, so it has no
        // content description.
        Image(
            modifier = Modifier.fillMaxWidth().weight(1f),
            painter = painterResource(R.drawable.personalize_welcome),
            contentDescription = null,
            alignment = Alignment.CenterEnd,
        )
        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.screen_personalize_setup_welcome_title),
            style = EpidemicTheme.typography.h3,
            color = EpidemicTheme.colors.textDarkStatic,
        )
        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.screen_personalize_setup_welcome_description),
            style = EpidemicTheme.typography.bodySecondary,
            color = EpidemicTheme.colors.textDarkStatic,
        )
        Spacer(Modifier.height(32.dp))
        // Clicks go straight to the caller's lambda; in the running app that is the view model's
        // onClickNext.
        EpidemicButton(
            onClick = onClickNext,
            modifier = Modifier.fillMaxWidth(),
            colors = EpidemicTheme.colors.buttonTextPrimaryInverse,
        ) { Text(stringResource(R.string.button_label_continue)) }
    }
}

@Preview
@Composable
private fun Preview() = PreviewBase {
    // The preview has no view model, so clicks do nothing.
    PersonalizeWelcomeContent(onClickNext = {})
}
