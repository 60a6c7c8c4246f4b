// A plain stand-in for the marketing-cloud SDK (com.salesforce.marketingcloud.sfmcsdk), written from this app's
// calls: configure reports success, and the sdk handed to requestSdk only records the profile id and whether
// marketing notifications are enabled.
package com.salesforce.marketingcloud.sfmcsdk

import android.content.Context
import com.salesforce.marketingcloud.MarketingCloudConfig

class SFMCSdkModuleConfig private constructor(val pushModuleConfig: MarketingCloudConfig?) {
    class Builder {
        var pushModuleConfig: MarketingCloudConfig? = null
    }

    companion object {
        @JvmStatic
        fun build(block: Builder.() -> Unit) = SFMCSdkModuleConfig(Builder().apply(block).pushModuleConfig)
    }
}

/** The outcome of configure; [status] is [SUCCESS] or [FAILURE]. */
class InitializationStatus(val status: Int) {
    companion object {
        const val SUCCESS = 1
        const val FAILURE = -1
    }
}

class Identity {
    var profileId: String? = null
        private set

    fun setProfileId(profileId: String) {
        this.profileId = profileId
    }
}

class NotificationManager {
    var notificationsEnabled = false
        private set

    fun enableNotifications() {
        notificationsEnabled = true
    }

    fun disableNotifications() {
        notificationsEnabled = false
    }
}

class PushModule {
    val notificationManager = NotificationManager()
}

class SFMCSdk private constructor() {
    val identity = Identity()
    private val push = PushModule()

    /** Hands the push module to [block]. */
    fun mp(block: (PushModule) -> Unit) = block(push)

    companion object {
        private val sdk = SFMCSdk()

        var config: SFMCSdkModuleConfig? = null
            private set

        @JvmStatic
        fun configure(context: Context, config: SFMCSdkModuleConfig, onStatus: (InitializationStatus) -> Unit) {
            this.config = config
            onStatus(InitializationStatus(InitializationStatus.SUCCESS))
        }

        @JvmStatic
        fun requestSdk(block: (SFMCSdk) -> Unit) = block(sdk)
    }
}
