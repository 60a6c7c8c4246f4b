/*
 * Seals DestinationSpec<T>, so every implementation must sit in this module and package.
 */
package com.alnevel.player.navigation.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

sealed interface TypedDestination<T> : DestinationSpec<T>
