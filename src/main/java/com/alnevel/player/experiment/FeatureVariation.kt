/*
 * Holds a variation's key, its group and a description; as a data class, it compares by value.
 */
package com.alnevel.player.experiment

data class FeatureVariation(
    val variationKey: String,
    val group: FeatureFlagVariationGroup,
    val description: String
)
