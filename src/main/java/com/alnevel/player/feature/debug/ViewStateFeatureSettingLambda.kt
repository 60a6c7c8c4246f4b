/*
 * Callback that stores a new boolean for one feature's local setting, in a coroutine in the view
 * model's scope.
 */
package com.alnevel.player.feature.debug

import androidx.lifecycle.viewModelScope
import com.alnevel.player.app.Feature
import kotlinx.coroutines.launch

internal class ViewStateFeatureSettingLambda(
    private val model: DebugViewModel,
    private val feature: Feature
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        model.viewModelScope.launch {
            // getValue throws if the feature has no entry in localFeatureSettings.
            model.localFeatureSettings.getValue(feature).set(value)
        }
    }
}
