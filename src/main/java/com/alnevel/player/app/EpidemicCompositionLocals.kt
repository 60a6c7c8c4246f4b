/*
 * Declares the composition locals that screens read for the activity, context menu controller,
 * navigation controller, screen provider and Espresso mode; because they are static, a newly
 * provided value recomposes the whole subtree beneath it.
 */
package com.alnevel.player.app

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import com.alnevel.player.analytics.ScreenProvider

val LocalActivity: ProvidableCompositionLocal<FragmentActivity> = staticCompositionLocalOf<FragmentActivity> {
    noLocalProvidedFor("LocalActivity")
}

val LocalContextMenuController: ProvidableCompositionLocal<ContextMenuController> =
    staticCompositionLocalOf<ContextMenuController> {
        noLocalProvidedFor("ContextMenuController")
    }

val LocalNavHostController: ProvidableCompositionLocal<NavHostController> = staticCompositionLocalOf<NavHostController> {
    noLocalProvidedFor("LocalNavHostController")
}

val LocalScreenProvider: ProvidableCompositionLocal<ScreenProvider> = staticCompositionLocalOf<ScreenProvider> {
    noLocalProvidedFor("LocalScreenProvider")
}

/**
 * This is the only local with a default, so it reads OFF wherever none is provided.
 */
val LocalEspressoMode: ProvidableCompositionLocal<EspressoMode> = staticCompositionLocalOf<EspressoMode> {
    EspressoMode.OFF
}

/**
 * Returns Nothing, so each default lambda type-checks as its local's type while always throwing
 * IllegalStateException.
 */
private fun noLocalProvidedFor(name: String): Nothing {
    error("CompositionLocal $name not present")
}
