/*
 * Renders a form for entering a channel to safelist, driven entirely by a ViewState that a view
 * model exposes as a stream. The route-level composable collects that stream and hands each
 * snapshot to Content, which keeps no form data of its own: texts, icon, keyboard type, button
 * state and callbacks all come from ViewState. Edits go back through state.onChangeChannelInput,
 * and both the keyboard action and the button call state.onClickSafelist, so submission is handled
 * in one place. Two previews render fixed states.
 */
package com.alnevel.player.feature.safelisting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.alnevel.player.R
import com.alnevel.player.app.LoggedInNavGraph
import com.alnevel.player.feature.safelisting.AddSimpleChannelViewModel.ViewState
import com.alnevel.player.model.SimplePlatform
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.resolve
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.AppBarScaffold
import com.alnevel.player.ui.widget.EpidemicButton
import com.alnevel.player.ui.widget.EpidemicOutlinedTextField
import com.alnevel.player.ui.widget.PageHeader
import com.alnevel.player.ui.widget.PageHeaderType

@Composable
@LoggedInNavGraph
internal fun AddSimpleChannelScreen(
    platform: SimplePlatform,
    model: AddSimpleChannelViewModel = hiltViewModel(),
) {
    // collectAsState subscribes to model.state and recomposes with each emitted ViewState, so
    // Content always receives the latest snapshot.
    val state by model.state.collectAsState()

    Content(state = state)
}

@Composable
internal fun Content(
    state: ViewState,
) {
    // remember keeps one FocusRequester across recompositions. It must be the same instance
    // attached to the text field below, because requestFocus only works on a requester bound to a
    // node.
    val focusRequester = remember {
        FocusRequester()
    }

    // Focus the channel input once when the screen is first shown
    LaunchedEffect(key1 = Unit) {
        focusRequester.requestFocus()
    }

    AppBarScaffold {
        // The padding the scaffold passes in is applied first, then a 16dp horizontal margin for
        // the page content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(it)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PageHeader(text = state.header.resolve(), pageHeaderType = PageHeaderType.TERTIARY)

            // The field is controlled: it shows state.channelInput and only reports edits through
            // onChangeChannelInput, so typed text appears once the view model emits a new state. A
            // null channelHelper renders as an empty helper text rather than removing the slot,
            // and helperIsError switches its colour between negative and secondary.
            // KeyboardActions onAny routes Done, or any other IME action, to the same safelist
            // callback as the button.
            EpidemicOutlinedTextField(
                value = state.channelInput,
                onValueChange = state.onChangeChannelInput,
                modifier = Modifier.focusRequester(focusRequester),
                label = {
                    Text(
                        text = state.channelLabel.resolve(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                },
                helperText = {
                    Text(
                        text = state.channelHelper?.resolve() ?: "",
                        color = if (state.helperIsError)
                            EpidemicTheme.colors.textNegative
                        else
                            EpidemicTheme.colors.textSecondary,
                        style = EpidemicTheme.typography.helperSecondary,
                    )
                },
                leadingIcon = {
                    Icon(
                        painter = painterResource(id = state.channelIcon),
                        contentDescription = null,
                    )
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = state.keyboardType,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(
                    onAny = { state.onClickSafelist.invoke() }
                ),
            )

            // The description is optional. When it is null nothing is drawn, and the 16dp spacer
            // below still separates the field from the button.
            state.description?.let { description ->
                Text(
                    text = description.resolve(),
                    modifier = Modifier.padding(top = 16.dp),
                    color = EpidemicTheme.colors.textSecondary,
                    style = EpidemicTheme.typography.helperSecondary,
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // The button's state comes from ViewState, so the view model controls its appearance.
            // The label is a fixed string resource, unlike the other texts, which come from state.
            EpidemicButton(
                onClick = state.onClickSafelist,
                modifier = Modifier.fillMaxWidth(),
                state = state.buttonState,
                colors = EpidemicTheme.colors.buttonTextPrimary(),
            ) {
                Text(text = stringResource(id = R.string.safelisting_safelist))
            }
        }
    }
}

/**
 * Each preview builds its ViewState through ViewState.preview. This one shows the untouched form,
 * and the next shows the validation-error variant, so both helper colours can be checked.
 */
@Composable
@Preview
private fun PreviewInitial() {
    PreviewBase {
        Content(ViewState.preview(ViewState.State.INITIAL))
    }
}

@Composable
@Preview
private fun PreviewValidationError() {
    PreviewBase {
        Content(ViewState.preview(ViewState.State.VALIDATION_ERROR))
    }
}
