/*
 * Dialog state holding the feature to promote and a callback for dismissal.
 */
package com.alnevel.player.app.dialog

data class PromoteNewFeatureDialogState(val feature: NewFeature, val onDismiss: () -> Unit) : DialogState
