package com.alnevel.player.app

/**
 * User is not logged in
 */
object LoggedOut : LoggedInState
