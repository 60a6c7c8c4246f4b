/*
 * Sealed marker for the Platform types counted as simple.
 */
package com.alnevel.player.model

sealed interface SimplePlatform : Platform
