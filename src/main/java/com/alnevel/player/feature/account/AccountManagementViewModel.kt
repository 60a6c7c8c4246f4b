/*
 * Drives an account-deletion screen from one private State held in a MutableStateFlow. On
 * creation, two independent coroutines fill in the user's email and whether a subscription exists.
 * The viewState property maps each State into a ViewState that carries the UI callbacks. Those
 * callbacks open or cancel the confirm dialog and check the typed word. A match sends the deletion
 * email, then logs out locally on success or shows an error snackbar on failure.
 */
package com.alnevel.player.feature.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.R
import com.alnevel.player.account.GetSubscription
import com.alnevel.player.app.FetchUser
import com.alnevel.player.app.SendDeleteAccountEmail
import com.alnevel.player.auth.AuthenticationService
import com.alnevel.player.model.GatewayError
import com.alnevel.player.ui.snackbar.ShowSnackbar
import com.alnevel.player.ui.snackbar.invoke
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Success
import com.alnevel.player.util.logInfo
import com.alnevel.player.util.mapState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Contains the logic to execute when clicking various deletion related UI components
 * as well as determine if the confirm delete modal should be shown.
 */
@HiltViewModel
class AccountManagementViewModel @Inject constructor(
    private val fetchUser: FetchUser,
    private val getSubscription: GetSubscription,
    private val sendDeleteAccountEmail: SendDeleteAccountEmail,
    private val authenticationService: AuthenticationService,
    private val showSnackbar: ShowSnackbar,
) : ViewModel() {

    /**
     * Starts with no email, no subscription and the dialog hidden, so the screen can render before
     * either fetch completes.
     */
    private val _state = MutableStateFlow(State(email = null, hasSubscription = false, showConfirmDeleteDialog = false, validationError = false))

    init {
        // The two launches run concurrently and either may finish first; each uses update to
        // change only its own field, so neither result overwrites the other.
        viewModelScope.launch {
            val result = fetchUser()
            _state.update {
                // If no user is returned, email stays null, which viewState turns into an empty
                // string.
                it.copy(email = result.success?.email)
            }
        }

        viewModelScope.launch {
            val result = getSubscription()
            // On failure hasSubscription keeps its false default; a successful call returning null
            // also yields false.
            if (result is Success) {
                val subscription = result.success
                _state.update { it.copy(hasSubscription = subscription != null) }
            }
        }
    }

    /**
     * @param localizedValidationWord the localized validation word
     * @param validationString the string that has been entered by the user
     */
    private fun onClickConfirmDeleteAccount(localizedValidationWord: String, validationString: String) {
        // The comparison ignores case, so a typed "delete" matches a validation word of "DELETE".
        if (localizedValidationWord.contentEquals(validationString, ignoreCase = true)) {
            // The dialog closes and any error flag clears before the request is sent, not after it
            // completes.
            _state.update { it.copy(showConfirmDeleteDialog = false, validationError = false) }

            logInfo("AccountManagementViewModel", "User has succesfully confirmed deletion of account")

            viewModelScope.launch {
                val result = sendDeleteAccountEmail()
                if (result is Success) {
                    authenticationService.localLogout()
                } else if (result is Failure) {
                    // The when covers each GatewayError case; Client and Unknown share the generic
                    // error text and Network gets the no-internet text.
                    val snackbarText = when (result.failure) {
                        is GatewayError.Client -> R.string.general_snackbar_unknown_error
                        GatewayError.Network -> R.string.general_snackbar_no_internet_error
                        GatewayError.Unknown -> R.string.general_snackbar_unknown_error
                    }

                    showSnackbar(snackbarText, true)
                }
            }
        } else {
            // A mismatch leaves the dialog open and only raises validationError, which
            // resetValidationError later clears.
            _state.update {
                it.copy(validationError = true)
            }
        }
    }

    /**
     * Kept private so the UI only ever sees the derived ViewState and its callbacks.
     */
    private data class State(
        val email: String?,
        val hasSubscription: Boolean,
        val showConfirmDeleteDialog: Boolean,
        val validationError: Boolean,
    )

    data class ViewState(
        val email: String,
        val confirmDelete: ConfirmDelete?,
        val onClickDeleteAccount: () -> Unit,
    ) {
        /**
         * Present only while the confirm dialog is shown; otherwise ViewState carries null.
         */
        data class ConfirmDelete(
            val hasSubscription: Boolean,
            val validationError: Boolean,
            val onClickConfirmDeleteAccount: (localeValidationWord: String, validationString: String) -> Unit,
            val onClickCancel: () -> Unit,
            val resetValidationError: () -> Unit,
        )
    }

    /**
     * Recomputed on every State change, so the callback lambdas are rebuilt each time.
     */
    val viewState: StateFlow<ViewState> = _state.mapState { state ->
        val confirmDelete = if (state.showConfirmDeleteDialog) {
            ViewState.ConfirmDelete(
                hasSubscription = state.hasSubscription,
                validationError = state.validationError,
                onClickConfirmDeleteAccount = ::onClickConfirmDeleteAccount,
                onClickCancel = { _state.update { it.copy(showConfirmDeleteDialog = false) } },
                resetValidationError = { _state.update { it.copy(validationError = false) } },
            )
        } else null

        ViewState(
            email = state.email ?: "",
            confirmDelete = confirmDelete,
            onClickDeleteAccount = { _state.update { it.copy(showConfirmDeleteDialog = true) } },
        )
    }
}

private const val TAG = "AccountManagementViewModel"
