/*
 * Features that are keyed to a Boolean setting through GetLocalFeatureSetting.
 */
package com.alnevel.player.app

enum class Feature {
    DUMMY,
    SEARCH,
}
