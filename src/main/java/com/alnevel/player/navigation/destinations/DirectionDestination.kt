package com.alnevel.player.navigation.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

/**
 * Base type for Direction-only destinations (no arguments).
 *
 * Used for destinations like Discover, Liked Sounds, and Latest Tracks
 * that don't require any parameters to be passed.
 */
sealed interface DirectionDestination : TypedDestination<Unit>, DirectionDestinationSpec
