package com.alnevel.player.app.dialog

import com.alnevel.player.app.EspressoMode
import com.alnevel.player.app.GetLocalFeatureSetting
import com.alnevel.player.eventlog.TrackEventLog
import com.alnevel.player.storage.UserPreferences
import com.alnevel.player.util.logDebug
import javax.inject.Inject

internal class DefaultTriggerNewFeatureDialog @Inject constructor(
    private val dialogController: DialogController,
    private val userPreferences: UserPreferences,
    private val getLocalFeatureSetting: GetLocalFeatureSetting,
    private val trackEventLog: TrackEventLog,
    private val espressoMode: EspressoMode
) : TriggerNewFeatureDialog {

    private val TAG = "NewFeatureDialog"
    /**
     * Shows at most one feature per call, taking the first match in NewFeature declaration order;
     * the others wait for later calls. A feature counts only if it was released strictly after the
     * version first seen in foreground, so one released in that same version never appears.
     */
    override suspend fun invoke() {

        // Get the app version recorded when the app was first in foreground
        val version = trackEventLog.getFirstAppInForeground()?.appVersion

        // If a dialog is already active, we don't have a first version or espresso mode is on, don't show any
        if (dialogController.activeDialog.value != null || version == null || espressoMode == EspressoMode.ON) return

        // Load new features
        val features = NewFeature.entries.also { logDebug(TAG, "New features: $it") }
            .filter {
                // Features without a toggle always pass; toggled ones need their local setting to
                // be true.
                val setting = it.featureToggle
                setting == null || getLocalFeatureSetting(setting).value
            }.also { logDebug(TAG, "Available after feature toggles: $it") }

        // Keep only features released after version
        .filter { it.releaseVersion > version }.also { logDebug(TAG, "Released after $version $it") }

        // Filter out features you already have displayed
        .filter { !userPreferences.hasDisplayedFeature(it) }.also { logDebug(TAG, "Not displayed before: $it") }

        // Display the first of them
        val feature = features.firstOrNull()
        // Marked as displayed as soon as it is set, so it is never offered again, even if
        // dismissed unseen.
        if (feature != null) {
            dialogController.set(Dialog.PromoteNewFeature(feature))
            userPreferences.setFeatureDisplayed(feature)
        }
    }
}
