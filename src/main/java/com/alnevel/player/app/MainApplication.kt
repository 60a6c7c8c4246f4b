/*
 * Boots the app process: Hilt injects every field, then onCreate starts marketing, builds the
 * Snowplow tracker, registers the headset plug receiver and, outside the default environment,
 * re-initializes Sentry. After that, two coroutines run on the injected global scope. One mirrors
 * the logged-in user id into Snowplow and Sentry, and the other prunes old search history. The
 * class also serves as Coil's image loader factory. configureSnowplow must run before the user
 * collector starts, because the collector reaches the tracker only through null-safe calls and
 * would otherwise skip the update.
 */
package com.alnevel.player.app

import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.ProcessLifecycleOwner
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.SvgDecoder
import coil.map.Mapper
import com.alnevel.player.R
import com.alnevel.player.analytics.SnowplowBuilder
import com.alnevel.player.analytics.interactors.MainAnalyticsInteractor
import com.alnevel.player.auth.GetLoggedInUserId
import com.alnevel.player.experiment.FeatureFlagService
import com.alnevel.player.likedsounds.LikedService
import com.alnevel.player.marketing.InitializeMarketingCloud
import com.alnevel.player.model.ImageUrl
import com.alnevel.player.player.mediasession.HeadsetPlugReceiver
import com.alnevel.player.searchhistory.RemoveOldSearchHistory
import com.alnevel.player.util.Environment
import com.alnevel.player.util.reinitializeSentry
import com.snowplowanalytics.snowplow.Snowplow
import dagger.hilt.android.HiltAndroidApp
import io.sentry.Sentry
import io.sentry.protocol.User
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@HiltAndroidApp(Application::class)
class MainApplication :
    Hilt_MainApplication(),
    ImageLoaderFactory {

    @Inject
    lateinit var getLoggedInUserId: GetLoggedInUserId

    /**
     * Application-wide scope, so the coroutines launched here outlive any single screen.
     */
    @Inject
    @Global
    lateinit var coroutineScope: CoroutineScope

    @Inject
    lateinit var snowplowBuilder: SnowplowBuilder

    @Inject
    lateinit var environment: Environment

    @Inject
    lateinit var mainAnalyticsInteractor: MainAnalyticsInteractor

    @Inject
    lateinit var removeOldSearchHistory: RemoveOldSearchHistory

    @Inject
    lateinit var flagService: FeatureFlagService

    @Inject
    internal lateinit var headsetPlugReceiver: HeadsetPlugReceiver

    @Inject
    lateinit var initializeMarketingCloud: InitializeMarketingCloud

    @Inject
    lateinit var likeService: LikedService

    override fun onCreate() {
        // Hilt performs field injection inside super.onCreate(), so no injected field may be read
        // before this call.
        super.onCreate()
        initializeMarketingCloud()
        configureSnowplow()
        registerHeadsetPlugReceiver()
        // Sentry is re-initialized only when the environment id differs from the default
        // environment string; in the default environment the existing setup is kept.
        if (environment.id != getString(R.string.sentry_default_environment)) {
            reinitializeSentry(
                context = this,
                environment = environment
            )
        }

        // Keep the analytics and crash reporting user in sync with the logged in user
        coroutineScope.launch {
            // Every emission overwrites both ids, including null, so logging out clears the user
            // in Snowplow and Sentry.
            getLoggedInUserId()
                .collect { userId ->
                    Snowplow.defaultTracker?.subject?.userId = userId?.value
                    Sentry.setUser(
                        User().apply {
                            id = userId?.value
                        }
                    )
                }
        }
        // Ties likeService to the whole process lifecycle, so it sees the app moving to the
        // foreground and background rather than single activities.
        ProcessLifecycleOwner.get().lifecycle.addObserver(likeService)
        // Non-blocking, so can be done fully in the background
        coroutineScope.launch {
            // Removes entries older than 365 days.
            removeOldSearchHistory(365.toDuration(DurationUnit.DAYS))
        }
    }

    private fun configureSnowplow() {
        // The subject starts with a null user id, which the user collector in onCreate fills in
        // later.
        Snowplow.createTracker(
            applicationContext,
            "epidemic",
            snowplowBuilder.networkConfig,
            snowplowBuilder.trackerConfig,
            snowplowBuilder.subjectConfiguration.userId(null)
        )
    }

    private fun registerHeadsetPlugReceiver() {
        // Registered on the application context, so it stays active for the life of the process.
        registerReceiver(
            headsetPlugReceiver,
            IntentFilter(Intent.ACTION_HEADSET_PLUG)
        )
    }

    /**
     * Adds SVG decoding, and the mapper lets callers pass an ImageUrl as the model by unwrapping
     * it to its string value.
     */
    override fun newImageLoader(): ImageLoader {
        return ImageLoader.Builder(this)
            .components {
                add(SvgDecoder.Factory())
                add(
                    Mapper<ImageUrl, String> { data, _ ->
                        data.value
                    }
                )
            }
            .build()
    }
}
