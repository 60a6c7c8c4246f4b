/*
 * Maps a Feature to its mutable Boolean setting; DevelopmentToolsModule binds it to
 * DevelopmentToolsService.
 */
package com.alnevel.player.app

import com.alnevel.player.settings.MutableSetting

fun interface GetLocalFeatureSetting {
    operator fun invoke(feature: Feature): MutableSetting<Boolean>
}
