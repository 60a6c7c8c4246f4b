/*
 * Suspending entry point, called like a function, that triggers the new-feature dialog.
 */
package com.alnevel.player.app.dialog

interface TriggerNewFeatureDialog {
    suspend operator fun invoke()
}
