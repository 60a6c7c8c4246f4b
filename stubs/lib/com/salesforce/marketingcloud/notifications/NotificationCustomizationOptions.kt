// A plain stand-in for the marketing-cloud SDK (com.salesforce.marketingcloud), written from this app's calls.
package com.salesforce.marketingcloud.notifications

import android.app.PendingIntent
import android.content.Context
import androidx.annotation.DrawableRes

/** How marketing notifications would look: small icon, launch intent and channel (given the message). */
class NotificationCustomizationOptions private constructor(
    @DrawableRes val smallIconResId: Int,
    val launchIntentProvider: ((Context, Any) -> PendingIntent?)?,
    val channelIdProvider: (Context, Any) -> String,
) {
    companion object {
        @JvmStatic
        fun create(
            @DrawableRes smallIconResId: Int,
            launchIntentProvider: ((Context, Any) -> PendingIntent?)?,
            channelIdProvider: (Context, Any) -> String,
        ) = NotificationCustomizationOptions(smallIconResId, launchIntentProvider, channelIdProvider)
    }
}
