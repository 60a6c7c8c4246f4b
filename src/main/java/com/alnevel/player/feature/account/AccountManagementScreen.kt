/*
 * Shows the signed-in user's email and a link to delete the account, and opens a typed-word
 * confirmation dialog for deleting it. Screen state comes from the view model's viewState, and
 * every user action is a callback stored inside that state. Tapping the link calls
 * onClickDeleteAccount. The dialog appears only while confirmDelete is set. Confirming hands both
 * the expected word and the typed text to onClickConfirmDeleteAccount, and the callback's owner
 * decides the outcome through validationError or by clearing confirmDelete.
 */
package com.alnevel.player.feature.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.alnevel.player.R
import com.alnevel.player.app.LoggedInNavGraph
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.AppBarScaffold
import com.alnevel.player.ui.widget.ButtonType
import com.alnevel.player.ui.widget.EpidemicAlertDialog
import com.alnevel.player.ui.widget.EpidemicButton
import com.alnevel.player.ui.widget.EpidemicOutlinedTextField
import com.alnevel.player.ui.widget.PageHeader
import com.alnevel.player.ui.widget.PageHeaderType

/**
 * Entry point bound to the logged-in navigation graph. collectAsState without an initial value
 * needs viewState to be a StateFlow, and each new emission recomposes the content.
 */
@LoggedInNavGraph
@Composable
fun AccountManagementScreen(
    model: AccountManagementViewModel = hiltViewModel(),
) {
    val state by model.viewState.collectAsState()

    // Keeping the content stateless lets the previews below pass a hand-built ViewState without a
    // view model.
    AccountManagementContent(
        state = state,
    )
}

@Composable
private fun AccountManagementContent(
    state: AccountManagementViewModel.ViewState,
) {
    // The scaffold's padding keeps the column out from under the app bar.
    AppBarScaffold { paddingValues ->
        Column(
            modifier = Modifier.padding(paddingValues)
        ) {
            PageHeader(
                text = stringResource(R.string.screen_account_management_title),
                pageHeaderType = PageHeaderType.SECONDARY
            )
            
            Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                Text(
                    text = stringResource(R.string.screen_settings_email_label),
                    style = EpidemicTheme.typography.helperSecondary,
                    color = EpidemicTheme.colors.textSecondary,
                )
                Text(
                    text = state.email,
                    style = EpidemicTheme.typography.bodyPrimary,
                    overflow = TextOverflow.Ellipsis,
                )
                Divider(
                    modifier = Modifier.padding(top = 16.dp),
                    color = EpidemicTheme.colors.miscDivider
                )
            }

            // fillMaxSize with Arrangement.Bottom pushes the delete block to the bottom of the
            // space left under the email block.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Bottom
            ) {
                Divider(
                    modifier = Modifier.padding(bottom = 16.dp),
                    color = EpidemicTheme.colors.miscDivider
                )

                // Builds the delete text as the info sentence, a space, and then the underlined
                // action. Only the action range carries the "link" annotation, so a tap on the
                // info sentence finds no annotation and does nothing.
                val annotatedString = buildAnnotatedString {
                    withStyle(style = SpanStyle(color = EpidemicTheme.colors.textSecondary)) {
                        append(stringResource(R.string.screen_account_management_delete_account_info))
                    }
                    append(" ")
                    // This push opens the annotated range and pop() below closes it, so only the
                    // action text falls inside it.
                    pushStringAnnotation(
                        tag = "link",
                        annotation = "delete",
                    )
                    withStyle(
                        style = SpanStyle(
                            color = EpidemicTheme.colors.textSecondary,
                            textDecoration = TextDecoration.Underline,
                        )
                    ) {
                        append(stringResource(R.string.screen_account_management_delete_account_action))
                    }
                    pop()
                }
                // ClickableText reports the character offset of a tap, and a zero-width query at
                // that offset returns the annotations covering it. For example, with an info
                // sentence of 10 characters the action starts at offset 11: a tap at offset 5
                // returns an empty list, while a tap at offset 12 calls onClickDeleteAccount.
                ClickableText(
                    text = annotatedString,
                    style = EpidemicTheme.typography.helperSecondary,
                ) { offset ->
                    annotatedString.getStringAnnotations(
                        tag = "link",
                        start = offset,
                        end = offset,
                    ).firstOrNull()?.let {
                        state.onClickDeleteAccount()
                    }
                }

                Spacer(modifier = Modifier.height(32.dp))
            }

            // The dialog is in the composition only while confirmDelete is non-null, so closing it
            // means the state owner sets confirmDelete back to null.
            state.confirmDelete?.let {
                DeleteConfirmationDialog(
                    delete = it,
                )
            }
        }
    }
}

/**
 * Confirmation dialog that asks the user to type a word before the delete callback is invoked,
 * with extra text shown for subscribers.
 */
@Composable
private fun DeleteConfirmationDialog(
    delete: AccountManagementViewModel.ViewState.ConfirmDelete,
) {
    // The typed text lives only in this composition. It is kept across recompositions but starts
    // empty again each time the dialog leaves and re-enters the screen.
    var validationString by remember { mutableStateOf("") }

    // Dismissing the dialog, for example with back or by tapping outside it, runs the same
    // callback as the Cancel button.
    EpidemicAlertDialog(
        onDismissRequest = delete.onClickCancel,
        content = {
            Column {
                Text(
                    text = stringResource(R.string.screen_account_management_delete_account_dialog_header),
                    color = EpidemicTheme.colors.textPrimary,
                    style = EpidemicTheme.typography.h5
                )
                // The subscription subtitle and body are added only when hasSubscription is true.
                if (delete.hasSubscription) {
                    Text(
                        text = stringResource(R.string.screen_account_management_delete_account_dialog_subscription_subtitle),
                        modifier = Modifier.padding(top = 12.dp),
                        color = EpidemicTheme.colors.textPrimary,
                        style = EpidemicTheme.typography.subtitleSecondary,
                    )
                    Text(
                        text = stringResource(R.string.screen_account_management_delete_account_dialog_subscription_body),
                        modifier = Modifier.padding(top = 12.dp),
                        color = EpidemicTheme.colors.textSecondary,
                        style = EpidemicTheme.typography.helperSecondary,
                    )
                }
                Divider(
                    modifier = Modifier.padding(
                        vertical = 12.dp,
                    ),
                    color = EpidemicTheme.colors.miscDivider,
                )
                Text(
                    text = stringResource(R.string.screen_account_management_delete_account_dialog_prompt),
                    color = EpidemicTheme.colors.textPrimary,
                    style = EpidemicTheme.typography.bodySecondary,
                )
                // The word the user has to type to confirm, upper-cased with the root locale
                val validationWord =
                stringResource(R.string.screen_account_management_delete_account_dialog_validation_word)
                .uppercase()
                // The placeholder text is formatted with the same upper-cased word the user must
                // type, so the hint and the check use one value.
                val helper =
                stringResource(R.string.screen_account_management_delete_account_dialog_validation_helper, validationWord)
                // Every edit stores the new text and calls resetValidationError, so an earlier
                // error clears as soon as the user types again.
                EpidemicOutlinedTextField(
                    value = validationString,
                    onValueChange = {
                        validationString = it
                        delete.resetValidationError()
                    },
                    modifier = Modifier.padding(top = 24.dp),
                    helperText = {
                        if(delete.validationError) {
                            // The error helper appears only while validationError is true, and the
                            // same flag sets isError on the field, so the two stay in step.
                            Text(
                                text = stringResource(R.string.screen_account_management_delete_account_dialog_validation_helper_error, validationWord),
                                color = EpidemicTheme.colors.textNegative,
                                style = EpidemicTheme.typography.helperPrimary
                            )
                        }
                    },
                    placeholder = {
                        Text(
                            text = helper,
                            color = EpidemicTheme.colors.textSecondary,
                            style = EpidemicTheme.typography.bodyPrimary,
                        )
                    },
                    isError = delete.validationError,
                    keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Characters),
                    maxLines = 1,
                )
                // The dialog does no comparison itself: it passes the expected word and the raw
                // typed text, and the callback decides whether they match. The Characters
                // capitalization option only asks the keyboard for capitals; the input is not
                // changed here, so any case handling rests with the callback.
                EpidemicButton(
                    onClick = { delete.onClickConfirmDeleteAccount(validationWord, validationString) },
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .fillMaxWidth(),
                    type = ButtonType.MEDIUM,
                    colors = EpidemicTheme.colors.buttonTextNegative(),
                ) {
                    Text(stringResource(R.string.screen_account_management_dialog_confirm))
                }
                // Cancel shares its callback with onDismissRequest.
                EpidemicButton(
                    onClick = delete.onClickCancel,
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth(),
                    type = ButtonType.MEDIUM,
                    colors = EpidemicTheme.colors.buttonTextSecondary(),
                ) {
                    Text(stringResource(R.string.screen_account_management_dialog_cancel))
                }
            }
        }
    )
}

/**
 * Previews use no-op callbacks, so the buttons and the field render but trigger nothing.
 */
@Preview
@Composable
private fun DeleteConfirmationDialogWithSubscriptionPreview() {
    EpidemicTheme {
        DeleteConfirmationDialog(
            delete = AccountManagementViewModel.ViewState.ConfirmDelete(
                hasSubscription = true,
                onClickCancel = {},
                validationError = false,
                resetValidationError = {},
                onClickConfirmDeleteAccount = { _, _ -> },
            )
        )
    }
}

@Preview
@Composable
private fun SpanishDeleteConfirmationDialogWithSubscriptionPreview() {
    EpidemicTheme {
        DeleteConfirmationDialog(
            delete = AccountManagementViewModel.ViewState.ConfirmDelete(
                hasSubscription = true,
                onClickCancel = {},
                validationError = false,
                resetValidationError = {},
                onClickConfirmDeleteAccount = { _, _ -> },
            )
        )
    }
}

/**
 * Without a subscription the dialog goes straight from the header to the divider and the prompt.
 */
@Preview
@Composable
private fun DeleteConfirmationDialogWithoutSubscriptionPreview() {
    EpidemicTheme {
        DeleteConfirmationDialog(
            delete = AccountManagementViewModel.ViewState.ConfirmDelete(
                hasSubscription = false,
                onClickCancel = {},
                validationError = false,
                resetValidationError = {},
                onClickConfirmDeleteAccount = { _, _ -> },
            )
        )
    }
}

/**
 * confirmDelete is null here, so this preview shows the screen without the dialog.
 */
@Preview
@Composable
private fun AccountManagementScreenPreview() {
    PreviewBase {
        AccountManagementContent(
            state = AccountManagementViewModel.ViewState(
                email = "person@mail.example",
                onClickDeleteAccount = {},
                confirmDelete = null,
            )
        )
    }
}
