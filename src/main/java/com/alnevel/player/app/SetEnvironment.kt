/*
 * Suspend function type that takes the Environment to apply and returns nothing.
 */
package com.alnevel.player.app

import com.alnevel.player.util.Environment

interface SetEnvironment : suspend (Environment) -> Unit
