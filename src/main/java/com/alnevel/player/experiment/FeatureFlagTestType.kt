/*
 * Decides which audience, and therefore which client, evaluates a flag.
 */
package com.alnevel.player.experiment

enum class FeatureFlagTestType {
    ANONYMOUS_USERS,
    SIGNED_IN_USERS
}
