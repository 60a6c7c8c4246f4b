/*
 * Wires the development tools into the app-wide Hilt graph around one preferences DataStore named
 * "development_tools", which is wrapped once and shared by the environment setting and
 * DevelopmentToolsService. Only that wrapper and the service are singletons; the other bindings
 * are thin adapters created per injection that forward to them.
 */
package com.alnevel.player.app

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.alnevel.player.auth.GetLoggedInUserId
import com.alnevel.player.experiment.FeatureFlag
import com.alnevel.player.experiment.FeatureFlagVariationGroup
import com.alnevel.player.settings.DataStoreWithState
import com.alnevel.player.settings.MutableSetting
import com.alnevel.player.settings.setting
import com.alnevel.player.settings.withState
import com.alnevel.player.util.Environment
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking

@Module
@InstallIn(SingletonComponent::class)
object DevelopmentToolsModule {
    private val Context.dataStore by preferencesDataStore(name = "development_tools")

    /**
     * runBlocking blocks whichever thread first requests this binding until withState returns, and
     * GlobalScope gives the wrapper a scope that outlives any screen.
     */
    @Provides
    @Singleton
    fun dataStoreWithState(
        @ApplicationContext context: Context,
    ): DataStoreWithState<Preferences> =
        runBlocking { context.dataStore.withState(GlobalScope) }

    /**
     * The lambda reads devModeEnabled on every call, so callers see later toggles rather than the
     * value at injection time.
     */
    @Provides
    fun areDebugFeaturesEnabled(
        devToolsService: DevelopmentToolsService,
    ): AreDebugFeaturesEnabled = AreDebugFeaturesEnabled { devToolsService.devModeEnabled.value }

    @Provides
    fun environmentSetting(
        dataStore: DataStoreWithState<Preferences>,
    ): MutableSetting<Environment> = setting(
        dataStore = dataStore,
        preferenceKey = stringPreferencesKey("environment"),
        toPreference = { it.id },
        fromPreference = { if (it != null) Environment.fromId(it) else Environment.Production },
    )

    /**
     * Unscoped, so each injection reads the setting's value at that moment, and later changes do
     * not reach an Environment already injected.
     */
    @Provides
    fun getEnvironment(environmentSetting: MutableSetting<Environment>) =
        environmentSetting.value

    @Provides
    fun setEnvironment(environmentSetting: MutableSetting<Environment>) =
        object : SetEnvironment {
            override suspend operator fun invoke(environment: Environment) =
                environmentSetting.set(environment)
        }

    @Provides
    fun getLocalFeatureSetting(
        devToolsService: DevelopmentToolsService,
    ): GetLocalFeatureSetting = GetLocalFeatureSetting(devToolsService::getLocalFeatureSetting)

    /**
     * Reads the flag's setting on each call and may return null.
     */
    @Provides
    fun getStickyForcedDecision(
        devToolsService: DevelopmentToolsService,
    ): GetStickyForcedDecision =
        GetStickyForcedDecision { flag ->
            devToolsService.getOptimizelyForcedDecisionSetting(flag).value
        }

    @Provides
    fun setStickyForcedDecision(
        devToolsService: DevelopmentToolsService,
    ): SetStickyForcedDecision = object : SetStickyForcedDecision {
        override suspend operator fun invoke(
            flag: FeatureFlag,
            group: FeatureFlagVariationGroup?,
        ) {
            // Passing null writes null into the flag's setting, which GetStickyForcedDecision then
            // returns.
            devToolsService.getOptimizelyForcedDecisionSetting(flag).set(group)
        }
    }

    /**
     * Being a singleton, the service keeps the Environment that was read when it was first built.
     */
    @Provides
    @Singleton
    fun developmentToolsService(
        dataStore: DataStoreWithState<Preferences>,
        getLoggedInUserId: GetLoggedInUserId,
        fetchUser: FetchUser,
        espressoMode: EspressoMode,
        environment: Environment,
    ) =
        DevelopmentToolsService(
            dataStore = dataStore,
            getLoggedInUserId = getLoggedInUserId,
            fetchUser = fetchUser,
            espressoMode = espressoMode,
            environment = environment,
            scope = GlobalScope,
        )
}
