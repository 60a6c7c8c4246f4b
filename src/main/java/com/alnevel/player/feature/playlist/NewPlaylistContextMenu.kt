/*
 * Shows a bottom sheet where the user names and creates a new playlist. NewPlaylistContextMenu
 * passes the sheet data to the view model, hides the context menu when the model emits Close, and
 * renders the collected view state through PlaylistContextMenuActions. The state carries both
 * display values and callbacks, so the text field, clear icon, keyboard action and Create button
 * all report back to the model instead of keeping their own copy of the name. Only focus,
 * selection and the one-time select-all are held locally in TextField.
 */
package com.alnevel.player.feature.playlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alnevel.player.R
import com.alnevel.player.app.ModalBottomSheet
import com.alnevel.player.app.LocalContextMenuController
import com.alnevel.player.ui.DayModePreview
import com.alnevel.player.ui.DevicePreviewPortrait
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.resolve
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.ButtonState
import com.alnevel.player.ui.widget.ButtonType
import com.alnevel.player.ui.widget.EpidemicBottomSheetContent
import com.alnevel.player.ui.widget.EpidemicButton
import com.alnevel.player.ui.widget.EpidemicOutlinedTextField
import com.alnevel.player.util.EventHandler
import kotlinx.coroutines.delay

@Composable
fun NewPlaylistContextMenu(
	trackContext: ModalBottomSheet.NewPlaylistContextMenuData,
	model: NewPlaylistContextMenuViewModel = hiltViewModel(),
) {
	// Keyed on trackContext, so initialize runs on first composition and again whenever different
	// sheet data arrives. The empty onDispose means nothing is undone when the sheet leaves
	// composition.
	DisposableEffect(trackContext) {
		model.initialize(trackContext)
		onDispose { }
	}

	val ctxMenuController = LocalContextMenuController.current
	// Only Event.Close is handled here. Any other event the model emits is ignored.
	EventHandler(event = model.events) {
		when (it) {
			Event.Close -> ctxMenuController.hide()
			else -> {
			}
		}
	}

	val viewState = model.viewState.collectAsState()
	PlaylistContextMenuActions(
		state = viewState.value,
	)
}

@Composable
internal fun PlaylistContextMenuActions(
	state: NewPlaylistContextMenuViewState
) {
	EpidemicBottomSheetContent(
		{
			Text(text = stringResource(R.string.new_playlist))
		},
		content = {
			Column(
				modifier = Modifier
					.padding(start = 16.dp, end = 16.dp, top = 34.dp, bottom = 16.dp),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start
			) {
				TextField(state)
				Spacer(Modifier.height(32.dp))
				Buttons(state)
			}
		},
		modifier = Modifier.imePadding()
	)
}

@Composable
private fun TextField(
	state: NewPlaylistContextMenuViewState
) {
	// The remembered TextFieldValue keeps the cursor and selection across recompositions. The next
	// line overwrites only its text from state on every recomposition, so the model stays the
	// source of the name.
	var text by remember { mutableStateOf(TextFieldValue()) }
	text = text.copy(text = state.playlistNameText)
	var hasBeenInitiallySelected by remember { mutableStateOf(false) }

	val focusRequester = remember { FocusRequester() }

	// LaunchedEffect(Unit) runs once while this branch is in composition. After the first focus
	// sets the flag, the branch drops out, which cancels the effect so later recompositions never
	// request focus again.
	if (!hasBeenInitiallySelected) {
		LaunchedEffect(Unit) {
			// request focus shortly after the field is first shown
			delay(100)
			focusRequester.requestFocus()
		}
	}

	val keyboardController = LocalSoftwareKeyboardController.current
	// Both variables are delegated state, so the remembered lambda reads their current values. On
	// the first focus it selects the whole name, for example "Text" gets selection 0 to 4, so
	// typing replaces it. Any later loss of focus hides the software keyboard.
	val onFocusChanged: (FocusState) -> Unit = remember(keyboardController) {
		{
			if (it.isFocused && !hasBeenInitiallySelected) {
				text = text.copy(selection = TextRange(0, text.text.length))
				hasBeenInitiallySelected = true
			} else if (!it.isFocused) {
				keyboardController?.hide()
			}
		}
	}

	// onValueChange stores the full value locally to keep the user's cursor, then forwards just
	// the text to the model. onAny sends every IME action, not only Done, to onClickCreate.
	EpidemicOutlinedTextField(
		value = text,
		onValueChange = {
			text = it
			state.onTextEntered(it.text)
		},
		modifier = Modifier
			.focusRequester(focusRequester)
			.onFocusChanged(onFocusChanged),
		readOnly = !state.isInputEnabled,
		label = {
			Text(
				text = stringResource(R.string.create_a_new_playlist),
				color = EpidemicTheme.colors.textSecondary,
				style = EpidemicTheme.typography.buttonPrimary
			)
		},
		helperText = {
			if (state.inputError != null) {
				Text(
					text = state.inputError.resolve(),
					color = EpidemicTheme.colors.textNegative,
					style = EpidemicTheme.typography.helperPrimary
				)
			}
		},
		isError = state.inputError != null,
		trailingIcon = if (state.showClearButton) {
			{
				// The clear icon only sends "" to the model. The field empties once the new state
				// comes back and its text is copied into the local value.
				IconButton(
					onClick = { state.onTextEntered("") },
					content = {
						Icon(
							painter = painterResource(R.drawable.ds_icon_cancel_20),
							contentDescription = null,
							tint = Color.Unspecified
						)
					}
				)
			}
		} else null,
		keyboardOptions = KeyboardOptions(
			capitalization = KeyboardCapitalization.Sentences,
			imeAction = ImeAction.Done,
		),
		keyboardActions = KeyboardActions(
			onAny = {
				state.onClickCreate()
			}
		)
	)
}

@Composable
private fun Buttons(state: NewPlaylistContextMenuViewState) {
	val contextMenuController = LocalContextMenuController.current
	Column(
		modifier = Modifier,
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		// Create takes both its enabled flag and its click handler from state. Cancel below hides
		// the menu directly and does not notify the model.
		EpidemicButton(
			onClick = state.onClickCreate,
			modifier = Modifier.fillMaxWidth(),
			state = ButtonState.enabled(state.createButtonEnabled),
			content = {
				Text(
					text = stringResource(
						R.string.create
					)
				)
			},
			type = ButtonType.MEDIUM,
			colors = EpidemicTheme.colors.buttonTextPrimary
		)
		Spacer(Modifier.height(16.dp))
		EpidemicButton(
			onClick = { contextMenuController.hide() },
			modifier = Modifier.fillMaxWidth(),
			content = {
				Text(
					text = stringResource(
						R.string.cancel
					)
				)
			},
			type = ButtonType.MEDIUM,
			colors = EpidemicTheme.colors.buttonTextSecondary
		)
	}
}

@DevicePreviewPortrait
@DayModePreview
@Composable
private fun Preview() {
	PreviewBase {
		// Uses fixed state with no-op callbacks, so typed input is replaced by "Text" again on the
		// next recomposition.
		PlaylistContextMenuActions(
			state = NewPlaylistContextMenuViewState(
				inputError = null,
				isInputEnabled = true,
				playlistNameText = "Text",
				createButtonEnabled = true,
				showClearButton = true,
				onTextEntered = {},
				onClickCreate = {}
			)
		)
	}
}
