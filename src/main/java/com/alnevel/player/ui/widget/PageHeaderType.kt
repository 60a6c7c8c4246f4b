/*
 * Names three page header kinds, with ordinals 0, 1 and 2 in declaration order.
 */
package com.alnevel.player.ui.widget

enum class PageHeaderType { PRIMARY, SECONDARY, TERTIARY }
