/*
 * Suspending entry point, called like a function, that triggers the pre-app-review dialog.
 */
package com.alnevel.player.app.dialog

interface TriggerPreAppReviewDialog {
    suspend operator fun invoke()
}
