/*
 * Like the logged-in graph annotation, but this graph is the root's start.
 */
package com.alnevel.player.app

import com.ramcosta.composedestinations.annotation.NavGraph
import com.ramcosta.composedestinations.annotation.RootNavGraph

/**
 * With start = true on the root, this graph is the root graph's default start.
 */
@NavGraph
@RootNavGraph(start = true)
@Retention(AnnotationRetention.RUNTIME)
annotation class LoggedOutNavGraph(
    val start: Boolean = false,
)
