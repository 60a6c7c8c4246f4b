/*
 * Dialog state carrying cover art URLs for display and a dismiss callback.
 */
package com.alnevel.player.app.dialog

import com.alnevel.player.model.CoverArtUrls

data class NoLicenseDialogState(val coverArtUrls: CoverArtUrls, val onDismiss: () -> Unit) : DialogState
