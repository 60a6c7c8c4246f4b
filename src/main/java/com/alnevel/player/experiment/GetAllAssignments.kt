/*
 * A suspending function-like interface that returns, for a test type, a map from feature flags to
 * their variations.
 */
package com.alnevel.player.experiment

interface GetAllAssignments {
    suspend operator fun invoke(type: FeatureFlagTestType): Map<FeatureFlag, FeatureVariation>
}
