/*
 * Renders the playlist edit bottom sheet, with everything shown driven by a ViewState stream from
 * a view model. EditPlaylistContextMenu hands the sheet data to the model, turns Close events into
 * hiding the sheet, and passes each collected state to Content. Content picks a loading view, the
 * action list or the rename form. The action list has rename, offline and delete rows, plus at
 * most one dialog chosen from its popupDialog field. User actions are callbacks carried inside the
 * state, so these composables keep only the text field's local selection and keyboard hiding.
 */
package com.alnevel.player.feature.playlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alnevel.player.R
import com.alnevel.player.app.LocalContextMenuController
import com.alnevel.player.app.ModalBottomSheet
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.clickableIfNotNull
import com.alnevel.player.ui.resolve
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.ButtonState
import com.alnevel.player.ui.widget.ButtonType
import com.alnevel.player.ui.widget.ContextMenuHeader
import com.alnevel.player.ui.widget.EpidemicAlertDialog
import com.alnevel.player.ui.widget.EpidemicBottomSheetContent
import com.alnevel.player.ui.widget.EpidemicButton
import com.alnevel.player.ui.widget.EpidemicOutlinedTextField
import com.alnevel.player.ui.widget.EpidemicSwitch
import com.alnevel.player.util.EventHandler
import com.ioki.textref.TextRef

/**
 * Callers pass only the sheet data. The model defaults to a Hilt-provided view model, so one
 * instance serves every state this sheet shows.
 */
@Composable
fun EditPlaylistContextMenu(
	menuData: ModalBottomSheet.EditPlaylistContextMenuData,
	model: EditPlaylistContextMenuViewModel = hiltViewModel()
) {
	// Keying on menuData reruns initialize only when a different data object arrives, not on every
	// recomposition. The empty onDispose means nothing is undone when the key changes or the sheet
	// leaves.
	DisposableEffect(menuData) {
		model.initialize(menuData)
		onDispose { }
	}
	// The controller is read here, during composition, so the event lambda below can use it
	// without reading the CompositionLocal itself.
	val menuController = LocalContextMenuController.current
	// A Close event hides the whole sheet through the controller rather than changing the view
	// state.
	EventHandler(model.events) {
		when (it) {
			Event.Close -> menuController.hide()
		}
	}

	// collectAsState subscribes to viewState and recomposes Content with each new value.
	Content(model.viewState.collectAsState().value)
}

@Composable
fun Content(state: ViewState) {
	// Any other ViewState subtype draws nothing here, including the dialog states. Those appear
	// only through the Loaded state's popupDialog.
	when (state) {
		is ViewState.Initial -> LoadingView()
		is ViewState.Loaded -> PlaylistContextMenuActions(state)
		is ViewState.RenamePlaylist -> EditPlaylistName(state)
		else -> {}
	}
}

/**
 * Shown while the state is Initial; it has an empty header and a fixed, untranslated label.
 */
@Composable
private fun LoadingView() {
	EpidemicBottomSheetContent(
		header = { },
		content = { Text(text = "Loading...") }
	)
}

@Composable
private fun EditPlaylistName(editPlaylist: ViewState.RenamePlaylist) {
	// imePadding lifts the form above the soft keyboard. The large bottom padding keeps both
	// buttons visible while typing.
	EpidemicBottomSheetContent(
		modifier = Modifier.imePadding(),
		header = {  },
		content = {
			Column(
				modifier = Modifier.padding(
					start = 16.dp,
					end = 16.dp,
					top = 36.dp,
					bottom = 64.dp
				)
			) {
				// The keyboard action is wired to onClickSaveRename, the same callback as the Save
				// button, so pressing Done saves through the same model path.
				TextField(
					text = editPlaylist.newPlaylistName,
					isInputEnabled = editPlaylist.isInputEnabled,
					showClearButton = editPlaylist.showClearButton,
					inputError = editPlaylist.inputError,
					onTextEntered = editPlaylist.onTextEntered,
					onKeyboardAction = editPlaylist.onClickSaveRename
				)
				Spacer(modifier = Modifier.height(32.dp))
				// Cancel and Save go straight to the state's callbacks. The state alone decides
				// whether Save is enabled.
				Buttons(
					saveButtonEnabled = editPlaylist.saveButtonEnabled,
					onClickCancel = editPlaylist.onClickCancelRename,
					onClickSave = editPlaylist.onClickSaveRename
				)
			}
		})
}

@Composable
private fun PlaylistContextMenuActions(viewState: ViewState.Loaded) {
	// The header shows the playlist's current name. The rename form is a separate state, so this
	// title does not change while the user types.
	EpidemicBottomSheetContent(
		header = { ContextMenuHeader(titleText = viewState.playlistName) },
		modifier = Modifier.imePadding(),
		content = {
			Column(
				modifier = Modifier.padding(
					top = 30.dp,
					bottom = 45.dp
				)
			) {
				// fillMaxWidth comes after clickable, so the whole row width, including its
				// padding, is the tap target for rename.
				Row(
					modifier = Modifier
						.clickable { viewState.onClickRename() }
						.fillMaxWidth()
						.padding(16.dp),
					verticalAlignment = Alignment.CenterVertically
				) {
					Icon(
						modifier = Modifier.size(24.dp),
						painter = painterResource(id = R.drawable.ic_edit),
						contentDescription = stringResource(id = R.string.bottomsheet_edit_playlist_rename_playlist),
						tint = EpidemicTheme.colors.iconPrimary
					)
					Text(
						modifier = Modifier.padding(start = 12.dp),
						text = stringResource(id = R.string.bottomsheet_edit_playlist_rename_playlist),
						color = EpidemicTheme.colors.textPrimary,
						style = EpidemicTheme.typography.subtitlePrimary,
					)
				}
				// The offline row is only clickable when the view state provides a click handler
				Row(
					modifier = Modifier
						.clickableIfNotNull(onClick = viewState.onClickOfflineToggleRow)
						.padding(16.dp),
					verticalAlignment = Alignment.CenterVertically
				) {
					// The icon has no content description because the text beside it already names
					// the row.
					Icon(
						modifier = Modifier.size(24.dp),
						painter = painterResource(id = R.drawable.ic_offline),
						contentDescription = null,
						tint = EpidemicTheme.colors.iconPrimary
					)
					Text(
						modifier = Modifier.padding(start = 12.dp),
						text = stringResource(id = R.string.bottomsheet_edit_playlist_offline_toggle),
						color = EpidemicTheme.colors.textPrimary,
						style = EpidemicTheme.typography.subtitlePrimary,
					)
					Spacer(modifier = Modifier.weight(1f))
					// offlineIsChecked, onOfflineToggleChecked and offlineToggleEnabled are passed
					// by position, so their order must match EpidemicSwitch's parameter order. The
					// change callback may be null, as in the Loaded preview.
					EpidemicSwitch(
						viewState.offlineIsChecked,
						viewState.onOfflineToggleChecked,
						viewState.offlineToggleEnabled
					)
				}
				// The delete row uses the negative icon tint and text colour. Tapping it only
				// calls onClickDelete; the confirmation, if any, comes back as popupDialog.
				Row(
					modifier = Modifier
						.clickable { viewState.onClickDelete() }
						.fillMaxWidth()
						.padding(16.dp),
					verticalAlignment = Alignment.CenterVertically
				) {
					Icon(
						modifier = Modifier.size(24.dp),
						painter = painterResource(id = R.drawable.ic_delete),
						contentDescription = stringResource(id = R.string.bottomsheet_edit_playlist_delete_playlist),
						tint = EpidemicTheme.colors.actionNegative
					)
					Text(
						modifier = Modifier.padding(start = 12.dp),
						text = stringResource(id = R.string.bottomsheet_edit_playlist_delete_playlist),
						color = EpidemicTheme.colors.textNegative,
						style = EpidemicTheme.typography.subtitlePrimary,
					)

				}
			}
			val popupDialog = viewState.popupDialog
			when (popupDialog) {
				is ViewState.DeletePlaylistConfirmation -> {
					// The dialog is composed inside the sheet content, so it exists only while the
					// state is Loaded with this popupDialog. Emitting a state with popupDialog
					// null removes it.
					DeleteConfirmationDialog(confirmation = popupDialog)
				}
				is ViewState.OfflineUntoggleConfirmation -> {
					// Confirming or cancelling is reported through the dialog's callbacks; the
					// dialog never closes itself.
					OfflineUntoggleConfirmationDialog(popupDialog)
				}
				is ViewState.MobileDataSyncWarning -> {
					// Shown when the model sets the mobile data warning as the Loaded state's
					// popupDialog.
					MobileDataSyncDialog(popupDialog)
				}
				// The explicit null branch is the normal state with no dialog open.
				null -> {
					// no dialog
				}
				else -> {}
			}
		})
}

/**
 * Dismissing outside the dialog calls the same callback as Cancel. Both buttons share
 * buttonEnabled, so setting it false locks confirm and cancel together while still allowing
 * dismissal.
 */
@Composable
fun DeleteConfirmationDialog(confirmation: ViewState.DeletePlaylistConfirmation) {
	EpidemicAlertDialog(
		onDismissRequest = confirmation.onClickCancelDelete
	) {
		Column(modifier = Modifier) {
			Text(
				text = stringResource(id = R.string.bottomsheet_edit_playlist_delete_confirmation_dialog_title),
				color = EpidemicTheme.colors.textPrimary,
				style = EpidemicTheme.typography.h5,
			)
			Text(
				modifier = Modifier.padding(top = 12.dp),
				text = stringResource(id = R.string.bottomsheet_edit_playlist_delete_confirmation_dialog_description),
				color = EpidemicTheme.colors.textPrimary,
				style = EpidemicTheme.typography.bodySecondary,
			)
			// Confirm uses the negative button colours and is the only path to
			// onClickConfirmDelete.
			EpidemicButton(
				onClick = confirmation.onClickConfirmDelete,
				modifier = Modifier
					.padding(top = 24.dp)
					.fillMaxWidth(),
				type = ButtonType.MEDIUM,
				state = ButtonState.enabled(enabled = confirmation.buttonEnabled),
				colors = EpidemicTheme.colors.buttonTextNegative(),
				content = {
					Text(text = stringResource(R.string.bottomsheet_edit_playlist_delete_confirmation_dialog_confirm))
				}
			)
			// Cancel is disabled by the same flag as Confirm, unlike the other dialogs, whose
			// buttons pass no state.
			EpidemicButton(
				onClick = confirmation.onClickCancelDelete,
				modifier = Modifier
					.padding(top = 12.dp)
					.fillMaxWidth(),
				type = ButtonType.MEDIUM,
				state = ButtonState.enabled(confirmation.buttonEnabled),
				colors = EpidemicTheme.colors.buttonTextSecondary(),
				content = {
					Text(text = stringResource(R.string.bottomsheet_edit_playlist_delete_confirmation_dialog_cancel))
				}
			)
		}
	}
}

/**
 * Dismissing counts as cancelling the untoggle. Neither button gets a state argument, so both use
 * EpidemicButton's default state.
 */
@Composable
fun OfflineUntoggleConfirmationDialog(confirmation: ViewState.OfflineUntoggleConfirmation) {
	EpidemicAlertDialog(onDismissRequest = confirmation.onClickCancelUntoggle) {
		Column(modifier = Modifier) {
			Text(
				text = stringResource(id = R.string.bottomsheet_edit_playlist_dialog_untoggle_offline_header),
				color = EpidemicTheme.colors.textPrimary,
				style = EpidemicTheme.typography.h5,
			)
			Text(
				modifier = Modifier.padding(top = 12.dp),
				text = stringResource(id = R.string.bottomsheet_edit_playlist_dialog_untoggle_offline_description),
				color = EpidemicTheme.colors.textPrimary,
				style = EpidemicTheme.typography.bodySecondary,
			)
			// Confirm is drawn with negative colours and is the only button that calls
			// onClickConfirmUntoggle.
			EpidemicButton(
				onClick = confirmation.onClickConfirmUntoggle,
				modifier = Modifier
					.padding(top = 24.dp)
					.fillMaxWidth(),
				type = ButtonType.MEDIUM,
				colors = EpidemicTheme.colors.buttonTextNegative(),
				content = {
					Text(
						text = stringResource(id = R.string.bottomsheet_edit_playlist_dialog_untoggle_offline_confirm_button_label)
					)
				}
			)
			EpidemicButton(
				onClick = confirmation.onClickCancelUntoggle,
				modifier = Modifier
					.padding(top = 12.dp)
					.fillMaxWidth(),
				type = ButtonType.MEDIUM,
				colors = EpidemicTheme.colors.buttonTextSecondary(),
				content = {
					Text(
						text = stringResource(id = R.string.bottomsheet_edit_playlist_dialog_untoggle_offline_cancel_button_label)
					)
				}
			)
		}
	}
}

/**
 * Preview of the mobile data warning with no-op callbacks.
 */
@Preview
@Composable
private fun PreviewMobileDataSyncWarning() {
	PreviewBase {
		MobileDataSyncDialog(
			ViewState.MobileDataSyncWarning(
				onClickGoToSettings = {},
				onClickDismiss = {}
			)
		)
	}
}

/**
 * Both dismissing the dialog and the acknowledge button call onClickDismiss. Only the second
 * button reaches onClickGoToSettings.
 */
@Composable
fun MobileDataSyncDialog(warning: ViewState.MobileDataSyncWarning) {
	EpidemicAlertDialog(onDismissRequest = warning.onClickDismiss) {
		Column(modifier = Modifier) {
			Text(
				text = stringResource(id = R.string.bottomsheet_edit_playlist_dialog_wifi_warning_header),
				color = EpidemicTheme.colors.textPrimary,
				style = EpidemicTheme.typography.h5,
			)
			Text(
				modifier = Modifier.padding(top = 12.dp),
				text = stringResource(id = R.string.bottomsheet_edit_playlist_dialog_wifi_warning_body),
				color = EpidemicTheme.colors.textPrimary,
				style = EpidemicTheme.typography.bodySecondary,
			)
			EpidemicButton(
				onClick = warning.onClickDismiss,
				modifier = Modifier
					.padding(top = 24.dp)
					.fillMaxWidth(),
				type = ButtonType.MEDIUM,
				colors = EpidemicTheme.colors.buttonTextSecondary(),
				content = {
					Text(
						text = stringResource(id = R.string.bottomsheet_edit_playlist_dialog_wifi_warning_acknowledge_button)
					)
				}
			)
			// Both buttons use secondary colours, so neither choice is styled as the main action.
			EpidemicButton(
				onClick = warning.onClickGoToSettings,
				modifier = Modifier
					.padding(top = 12.dp)
					.fillMaxWidth(),
				type = ButtonType.MEDIUM,
				colors = EpidemicTheme.colors.buttonTextSecondary(),
				content = {
					Text(
						text = stringResource(id = R.string.bottomsheet_edit_playlist_dialog_wifi_warning_change_settings_button)
					)
				}
			)
		}
	}
}

/**
 * Keeps a local TextFieldValue so the cursor and selection survive recomposition, while the text
 * itself always comes from the view state.
 */
@Composable
private fun TextField(
	text: String,
	isInputEnabled: Boolean,
	showClearButton: Boolean,
	inputError: TextRef?,
	onTextEntered: (String) -> Unit,
	onKeyboardAction: () -> Unit
) {
	// The value is remembered without a key, so it lives as long as this field stays composed. It
	// starts with empty text and the cursor at 0.
	var value by remember { mutableStateOf(TextFieldValue()) }
	// Keep the selection of the local value while the text follows the view state
	value = value.copy(text = text)
	// The keyboard controller is captured during composition so the dispose callback can use it
	// later.
	val keyboard = LocalSoftwareKeyboardController.current
	// The constant key runs the effect once on entry. Disposal hides the keyboard when the field
	// leaves composition, such as when the state changes from RenamePlaylist back to Loaded.
	DisposableEffect(null) {
		onDispose { keyboard?.hide() }
	}
	// Each edit stores the full local value, including selection, before reporting only the text
	// to the model. readOnly blocks edits when input is disabled without removing the field.
	EpidemicOutlinedTextField(
		value = value,
		onValueChange = {
			value = it
			onTextEntered(it.text)
		},
		readOnly = !isInputEnabled,
		label = {
			Text(text = stringResource(id = R.string.bottomsheet_edit_playlist_rename_playlist))
		},
		helperText = {
			if (inputError != null) {
				// Helper text appears only when the state carries an error; the TextRef is
				// resolved to a string during composition.
				Text(
					text = inputError.resolve(),
					color = EpidemicTheme.colors.textNegative,
					style = EpidemicTheme.typography.helperPrimary,
				)
			}
		},
		trailingIcon = if (showClearButton) {
			{
				// Clearing sends an empty string to the model instead of resetting the local
				// value. The field empties when the model emits the new text.
				IconButton(onClick = { onTextEntered("") }) {
					// The clear icon has no content description.
					Icon(imageVector = Icons.Filled.Clear, contentDescription = null)
				}
			}
		} else null,
		keyboardOptions = KeyboardOptions(
			capitalization = KeyboardCapitalization.Sentences,
			imeAction = ImeAction.Done
		),
		keyboardActions = KeyboardActions(onAny = { onKeyboardAction() })
	)
}

/**
 * Save sits above Cancel. Save is gated by saveButtonEnabled, while Cancel takes no state
 * argument.
 */
@Composable
private fun Buttons(
	saveButtonEnabled: Boolean,
	onClickCancel: () -> Unit,
	onClickSave: () -> Unit
) {
	Column(modifier = Modifier) {
		EpidemicButton(
			onClick = onClickSave,
			modifier = Modifier.fillMaxWidth(),
			type = ButtonType.MEDIUM,
			state = ButtonState.enabled(saveButtonEnabled),
			colors = EpidemicTheme.colors.buttonTextPrimary(),
			content = {
				Text(text = stringResource(R.string.bottomsheet_edit_playlist_rename_save_button))
			}
		)
		// Fixed 16dp gap between Save and Cancel.
		Spacer(modifier = Modifier.height(16.dp))
		EpidemicButton(
			onClick = onClickCancel,
			modifier = Modifier.fillMaxWidth(),
			type = ButtonType.MEDIUM,
			colors = EpidemicTheme.colors.buttonTextSecondary(),
			content = {
				Text(text = stringResource(R.string.bottomsheet_edit_playlist_rename_cancel_button))
			}
		)
	}
}

/**
 * Preview of the untoggle confirmation dialog with no-op callbacks.
 */
@Preview
@Composable
private fun PreviewOfflineToggleConfirmation() {
	PreviewBase {
		OfflineUntoggleConfirmationDialog(
			ViewState.OfflineUntoggleConfirmation(
				onClickConfirmUntoggle = {},
				onClickCancelUntoggle = {}
			)
		)
	}
}

/**
 * With both offline callbacks null, the preview shows the offline row as not clickable, with
 * offlineToggleEnabled false.
 */
@Preview
@Composable
private fun PreviewLoaded() {
	PreviewBase {
		PlaylistContextMenuActions(
			ViewState.Loaded(
				playlistName = "Chill Summer",
				onClickRename = {},
				onClickDelete = {},
				onClickOfflineToggleRow = null,
				onOfflineToggleChecked = null,
				offlineIsChecked = false,
				offlineToggleEnabled = false,
				popupDialog = null
			)
		)
	}
}

/**
 * Preview of the rename form with no error and no clear button.
 */
@Preview
@Composable
private fun PreviewRename() {
	PreviewBase {
		EditPlaylistName(
			ViewState.RenamePlaylist(
				newPlaylistName = "Chill Winter",
				isInputEnabled = true,
				onTextEntered = {},
				showClearButton = false,
				saveButtonEnabled = true,
				inputError = null,
				onClickCancelRename = {},
				onClickSaveRename = {}
			)
		)
	}
}

/**
 * Preview of the delete confirmation with both buttons enabled.
 */
@Preview
@Composable
private fun PreviewDeleteConfirmationDialog(
) {
	PreviewBase {
		DeleteConfirmationDialog(
			ViewState.DeletePlaylistConfirmation(
				buttonEnabled = true,
				onClickConfirmDelete = {},
				onClickCancelDelete = {}
			)
		)
	}
}
