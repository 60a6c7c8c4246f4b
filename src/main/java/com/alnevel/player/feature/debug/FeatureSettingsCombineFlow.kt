/*
 * Merges an array of boolean flows into one flow of feature-to-value maps, pairing each flow by
 * position with a key of the view model's localFeatureSettings.
 */
package com.alnevel.player.feature.debug

import com.alnevel.player.app.Feature
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class FeatureSettingsCombineFlow(
    private val flowArray: Array<Flow<Boolean>>,
    private val model: DebugViewModel
) : Flow<Map<Feature, Boolean>> {

    override suspend fun collect(collector: FlowCollector<Map<Feature, Boolean>>) {
        // Emits again whenever any flow emits. For keys [A, B] and latest values [true, false],
        // the result is {A=true, B=false}. An array longer than the key set makes the index lookup
        // throw.
        combine(
            // Relies on the flows being in the same order as the keys of localFeatureSettings
            *flowArray
        ) { features ->
            features
                .mapIndexed { index, feature ->
                    model.localFeatureSettings.keys
                        .toList()[index] to feature
                }
                .toMap()
        }.collect(collector)
    }
}
