/*
 * Item click handler that ignores its argument and does nothing.
 */
package com.alnevel.player.ui.widget

import com.alnevel.player.ui.NOOP

internal val HorizontalListItemClickNoOp: (Any?) -> Unit = ::NOOP
