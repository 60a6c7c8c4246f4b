/*
 * Keeps developer-only switches in a preferences DataStore: dev mode, a forced experiment
 * variation per feature flag, and local feature toggles. Each switch is a MutableSetting built by
 * setting() from one Boolean preference key plus converters in both directions. Local feature
 * toggles with nothing stored default to dev mode or Espresso mode being on. At construction, if
 * dev mode reads off, a coroutine in the given scope waits for a verified employee login and then
 * turns it on.
 */
package com.alnevel.player.app

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import com.alnevel.player.auth.GetLoggedInUserId
import com.alnevel.player.experiment.FeatureFlag
import com.alnevel.player.experiment.FeatureFlagVariationGroup
import com.alnevel.player.settings.DataStoreWithState
import com.alnevel.player.settings.MutableSetting
import com.alnevel.player.settings.setting
import com.alnevel.player.util.Environment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

class DevelopmentToolsService(
    private val dataStore: DataStoreWithState<Preferences>,
    private val getLoggedInUserId: GetLoggedInUserId,
    private val fetchUser: FetchUser,
    private val espressoMode: EspressoMode,
    environment: Environment,
    scope: CoroutineScope,
) {
    // Outside production dev mode is always on, whatever is stored.
    val devModeEnabled: MutableSetting<Boolean> = setting(
        dataStore = dataStore,
        preferenceKey = booleanPreferencesKey("devEnabled"),
        toPreference = { it },
        fromPreference = { environment != Environment.Production || (it ?: false) }
    )

    /**
     * A stored true reads back as TEST, a stored false as CONTROL, and an absent key as null.
     */
    fun getOptimizelyForcedDecisionSetting(flag: FeatureFlag): MutableSetting<FeatureFlagVariationGroup?> {
        return setting(
            dataStore = dataStore,
            preferenceKey = flag.toPreferenceKey(),
            fromPreference = {
                when (it) {
                    true -> FeatureFlagVariationGroup.TEST
                    false -> FeatureFlagVariationGroup.CONTROL
                    null -> null
                }
            },
            toPreference = {
                when (it) {
                    FeatureFlagVariationGroup.TEST -> true
                    FeatureFlagVariationGroup.CONTROL -> false
                    null -> null
                }
            }
        )
    }

    /**
     * The key comes from the lowercased feature name, so a feature named Foo is stored under
     * local_feature_foo.
     */
    fun getLocalFeatureSetting(feature: Feature): MutableSetting<Boolean> {
        return setting(
            dataStore = dataStore,
            preferenceKey = booleanPreferencesKey("local_feature_${feature.name.lowercase()}"),
            toPreference = { it },
            fromPreference = { it ?: (devModeEnabled.value || espressoMode == EspressoMode.ON) }
        )
    }

    /**
     * The when must cover every FeatureFlag, so adding a flag needs a new branch with its own
     * distinct key.
     */
    private fun FeatureFlag.toPreferenceKey() = booleanPreferencesKey(
        "optimizely_forced_decision_${
            when (this) {
                FeatureFlag.Example -> "example"
                FeatureFlag.Search -> "search"
            }
        }"
    )

    init {
        // Automatically enable dev mode once a verified employee logs in, if it is disabled.
        if (!devModeEnabled.value) {
            // This coroutine stays active in the scope until a verified employee is seen.
            scope.launch {
                onVerifiedEmployeeLogin {
                    devModeEnabled.set(true)
                }
            }
        }
    }

    // Runs onVerified once, for the first logged-in user who is an employee with a verified e-mail.
    private suspend fun onVerifiedEmployeeLogin(onVerified: suspend () -> Unit) {
        // The emitted id is not used: fetchUser() is called per emission, and a failed fetch is
        // dropped until the next id.
        getLoggedInUserId()
            .filterNotNull()
            .mapNotNull { fetchUser().success }
            .filter { user -> user.isEmployee && user.emailVerified }
            .take(1)
            .collect { onVerified() }
    }
}
