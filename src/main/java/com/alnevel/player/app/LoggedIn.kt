package com.alnevel.player.app

import com.ramcosta.composedestinations.spec.Route

/**
 * A user is logged in; the app starts at [startRoute]
 */
data class LoggedIn(
    val startRoute: Route
) : LoggedInState
