package com.alnevel.player.app

/**
 * Application state, with focus on high level navigation, eg which nav graph to start at.
 * State may be influenced for example if a user has logged in first time etc.
 */
sealed interface LoggedInState
