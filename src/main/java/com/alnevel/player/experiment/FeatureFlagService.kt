package com.alnevel.player.experiment

private const val Tag = "Optimizely"

interface FeatureFlagService {

    /**
     * The default implementation returns CONTROL rather than throwing.
     */
    suspend fun getAssignment(featureFlag: FeatureFlag): FeatureFlagVariationGroup

    suspend fun setAssignment(
        groupType: FeatureFlagVariationGroup,
        featureFlag: FeatureFlag
    ): FeatureVariation?

    /**
     * Returns the currently known assigned variations for a given test type.
     */
    suspend fun getAllAssignments(testType: FeatureFlagTestType): Map<FeatureFlag, FeatureVariation>
}
