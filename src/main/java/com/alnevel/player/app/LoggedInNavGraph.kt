/*
 * A Compose Destinations graph annotation whose graph is nested under the root graph.
 */
package com.alnevel.player.app

import com.ramcosta.composedestinations.annotation.NavGraph
import com.ramcosta.composedestinations.annotation.RootNavGraph

/**
 * The start flag marks the start destination of this graph.
 */
@NavGraph
@RootNavGraph
@Retention(AnnotationRetention.RUNTIME)
annotation class LoggedInNavGraph(
    val start: Boolean = false,
)
