/*
 * Follows the logged-in user ID flow for as long as the caller's coroutine runs and mirrors each
 * value into the Marketing Cloud SDK. A non-null ID sets the SDK profile ID and enables push
 * notifications, while null only disables notifications. All SDK work runs inside requestSdk
 * callbacks rather than on the collecting coroutine.
 */
package com.alnevel.player.marketing

import com.alnevel.player.auth.GetLoggedInUserId
import com.alnevel.player.model.User
import com.alnevel.player.util.logInfo
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.collectLatest

@Singleton
class DefaultCollectUserIntoMarketingCloud @Inject constructor(
    private val getLoggedInUserId: GetLoggedInUserId
) : CollectUserIntoMarketingCloud {
    override suspend operator fun invoke() {
        // collectLatest cancels work for an older value when a new one arrives, but the handlers
        // only queue SDK callbacks and return at once, so queued SDK work is not cancelled.
        getLoggedInUserId().collectLatest {
            if (it != null) {
                onUserLoggedIn(it)
            } else {
                onUserLoggedOut()
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun onUserLoggedIn(userId: User.Id) {
        SFMCSdk.requestSdk { sdk ->
            logInfo("Logged in, setting MarketingCloud user ID and enabling marketing notifications")
            // DefaultInitializeMarketingCloud delays registration until a contact key is set; this
            // profile ID is what lets registration go ahead.
            sdk.identity.setProfileId(userId.value)
            sdk.mp {
                it.notificationManager.enableNotifications()
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun onUserLoggedOut() {
        SFMCSdk.requestSdk { sdk ->
            logInfo("Logged out, disabling marketing notifications")
            sdk.mp {
                it.notificationManager.disableNotifications()
            }
        }
    }
}
