/*
 * Tries to launch the in-app review sheet from the given Activity.
 */
package com.alnevel.player.app.dialog

import android.app.Activity

interface TryLaunchInAppReviewSheet {
    operator fun invoke(localContext: Activity)
}
