package com.alnevel.player.feature.personalize

import androidx.compose.material.SnackbarDuration
import com.alnevel.player.ui.snackbar.SnackbarMessageBuilder

/**
 * Snackbar configuration used when the setup flow is aborted.
 */
internal object AbortSetupSnackbar : (SnackbarMessageBuilder) -> Unit {
	override fun invoke(builder: SnackbarMessageBuilder) {
		// Only the duration is set; every other builder field is left untouched.
		builder.duration = SnackbarDuration.Long
	}
}
