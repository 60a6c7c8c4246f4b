/*
 * Dialog state holding an upsell type, an optional renewal date and a dismiss callback.
 */
package com.alnevel.player.app.dialog

import com.alnevel.player.model.FeatureAccessUpsell

data class NoDownloadsLeftDialogState(val upsellType: FeatureAccessUpsell.Type, val renewalDate: String?, val onDismiss: () -> Unit) : DialogState
