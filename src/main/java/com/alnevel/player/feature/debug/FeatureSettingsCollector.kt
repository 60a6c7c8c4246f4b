/*
 * Copies each emitted map of features to local on/off values into the debug state's
 * localFeatureValues, replacing the whole earlier map.
 */
package com.alnevel.player.feature.debug

import com.alnevel.player.app.Feature
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class FeatureSettingsCollector(private val model: DebugViewModel) :
    FlowCollector<Map<Feature, Boolean>> {

    override suspend fun emit(value: Map<Feature, Boolean>) {
        model._state.update {
            it.copy(localFeatureValues = value)
        }
    }
}
