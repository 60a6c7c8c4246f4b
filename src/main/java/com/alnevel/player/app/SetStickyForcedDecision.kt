/*
 * Suspend function type taking a feature flag and a variation group, where the group may be null.
 */
package com.alnevel.player.app

import com.alnevel.player.experiment.FeatureFlag
import com.alnevel.player.experiment.FeatureFlagVariationGroup

interface SetStickyForcedDecision :
    suspend (FeatureFlag, FeatureFlagVariationGroup?) -> Unit
