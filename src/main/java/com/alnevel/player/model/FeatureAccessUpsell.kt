/*
 * Names the kind of upsell offered: a subscription or a plan change.
 */
package com.alnevel.player.model

data class FeatureAccessUpsell(val type: Type) {
    enum class Type {
        SUBSCRIPTION,
        PLAN_CHANGE
    }
}
