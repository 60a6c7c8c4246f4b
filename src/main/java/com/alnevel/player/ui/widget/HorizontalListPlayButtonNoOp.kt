/*
 * Play button handler that does nothing, made by referencing NOOP.
 */
package com.alnevel.player.ui.widget

import com.alnevel.player.ui.NOOP

internal val HorizontalListPlayButtonNoOp: () -> Unit = ::NOOP
