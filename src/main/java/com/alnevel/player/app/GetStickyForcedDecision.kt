/*
 * Returns the variation group forced for a flag, or null when none is stored.
 */
package com.alnevel.player.app

import com.alnevel.player.experiment.FeatureFlag
import com.alnevel.player.experiment.FeatureFlagVariationGroup

fun interface GetStickyForcedDecision {
    operator fun invoke(flag: FeatureFlag): FeatureFlagVariationGroup?
}
