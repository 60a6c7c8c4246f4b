/*
 * Abstraction app code uses to request navigation; inclusive on popTo also removes the target
 * route, and custom gives raw controller access.
 */
package com.alnevel.player.navigation

import androidx.navigation.NavHostController
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.Route

interface Navigator {

    fun navigate(destination: Direction)

    fun pop()

    fun popTo(route: Route, inclusive: Boolean)

    fun custom(handler: (NavHostController) -> Unit)
}
