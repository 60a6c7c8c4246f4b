/*
 * A suspending function-like interface that resolves one feature flag to its variation group,
 * without the key or description.
 */
package com.alnevel.player.experiment

interface GetAssignment {
    suspend operator fun invoke(featureFlag: FeatureFlag): FeatureFlagVariationGroup
}
