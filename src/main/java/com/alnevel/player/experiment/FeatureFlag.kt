/*
 * Lists the experiments the app knows, each with its remote flag key, the audience type that
 * decides which client evaluates it, and its variations. Construction checks that every flag has
 * exactly one CONTROL and one TEST variation, and lookup by group relies on that.
 */
package com.alnevel.player.experiment

import com.alnevel.player.experiment.FeatureFlagTestType.ANONYMOUS_USERS
import com.alnevel.player.experiment.FeatureFlagTestType.SIGNED_IN_USERS
import com.alnevel.player.experiment.FeatureFlagVariationGroup.CONTROL
import com.alnevel.player.experiment.FeatureFlagVariationGroup.TEST

enum class FeatureFlag(
    val flagKey: String,
    val testType: FeatureFlagTestType,
    val description: String,
    val variations: List<FeatureVariation>,
) {
    Example(
        flagKey = "my_flag_key",
        description = "An example anonymous feature flag",
        testType = ANONYMOUS_USERS,
        variations = listOf(
            FeatureVariation(
                variationKey = "on",
                group = TEST,
                description = "test is on"
            ),
            FeatureVariation(
                variationKey = "off",
                group = CONTROL,
                description = "test is off"
            )
        )
    ),
    Search(
        flagKey = "mobile_test_development_flag",
        description = "Feature flag for Search.",
        testType = SIGNED_IN_USERS,
        variations = listOf(
            FeatureVariation(
                variationKey = "on",
                group = TEST,
                description = "Users will see the new Search."
            ),
            FeatureVariation(
                variationKey = "off",
                group = CONTROL,
                description = "Users will NOT see the new Search."
            )
        )
    );

    init {
        // A failed require throws IllegalArgumentException while the enum initializes, so a
        // malformed entry breaks the first use of FeatureFlag. Because there are only two groups,
        // these checks leave exactly two variations per flag.
        require(variations.count { it.group == CONTROL } == 1) { "Feature flag $flagKey must have exactly one control group" }
        require(variations.count { it.group == TEST } == 1) { "Feature flag $flagKey must have exactly one test group" }
    }

    /**
     * Matches the remote variation key; an unknown key such as "maybe" for Example returns null.
     */
    fun getVariation(variationKey: String): FeatureVariation? =
        variations.firstOrNull { it.variationKey == variationKey }

    /**
     * first() cannot throw here, because the init checks guarantee one variation for each group.
     */
    fun getVariation(groupType: FeatureFlagVariationGroup): FeatureVariation =
        variations.first { it.group == groupType }
}
