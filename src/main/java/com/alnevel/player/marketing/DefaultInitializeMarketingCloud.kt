/*
 * Sets up Marketing Cloud push: it registers the Android notification channel for marketing
 * pushes, then builds the SDK configuration from the environment's project values and passes it to
 * SFMCSdk.configure. The channel ID constant ties the two steps together, because the
 * customization callback returns it for each notification. Initialization finishes asynchronously,
 * and a failure is only logged.
 */
package com.alnevel.player.marketing

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.content.getSystemService
import com.alnevel.player.R
import com.alnevel.player.util.Environment
import com.alnevel.player.util.logWarn
import com.alnevel.player.util.MarketingCloudProjectConfig
import com.salesforce.marketingcloud.MarketingCloudConfig
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkModuleConfig
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DefaultInitializeMarketingCloud @Inject constructor(
    private val environment: Environment,
    @ApplicationContext private val context: Context
) : InitializeMarketingCloud {
    /**
     * The channel is created first so that it already exists when the SDK posts a notification to
     * it.
     */
    override operator fun invoke() {
        createNotificationChannel()
        configureLogging()
        configureMarketingCloud(environment.marketingCloudConfig)
    }

    private fun createNotificationChannel() {
        // Without a NotificationManager the channel step is skipped silently; creating a channel
        // with an existing ID again does not add a second one.
        val manager = context.getSystemService<NotificationManager>() ?: return
        val name = context.getString(R.string.notification_channel_marketing)
        val channel = NotificationChannel(
            MARKETING_NOTIFICATION_CHANNEL_ID,
            name,
            NotificationManager.IMPORTANCE_DEFAULT
        )
        manager.createNotificationChannel(channel)
    }

    private fun configureLogging() {}

    @Suppress("DEPRECATION")
    private fun configureMarketingCloud(config: MarketingCloudProjectConfig) {
        val sdkConfig = SFMCSdkModuleConfig.build {
            pushModuleConfig = MarketingCloudConfig.builder()
                .setApplicationId(config.applicationId)
                .setAccessToken(config.accessToken)
                .setMarketingCloudServerUrl(config.serverUrl)
                .setMid(config.mid)
                .setSenderId(config.senderId)
                .setAnalyticsEnabled(true)
                .setDelayRegistrationUntilContactKeyIsSet(true)
                .setNotificationCustomizationOptions(
                    NotificationCustomizationOptions.create(
                        R.drawable.ic_notification,
                        null
                    ) { _, _ ->
                        MARKETING_NOTIFICATION_CHANNEL_ID
                    }
                )
                .build(context)
        }

        // Statuses other than -1 pass without any action, and nothing retries after a failure.
        SFMCSdk.configure(context, sdkConfig) { initStatus ->
            // A status of -1 marks a failed initialization
            if (initStatus.status == -1) {
                logWarn("Failed to initialize MarketingCloud")
            }
        }
    }

    companion object {
        private const val MARKETING_NOTIFICATION_CHANNEL_ID = "marketing"
    }
}
