/*
 * A closed set of three button types, with ordinals running SMALL, MEDIUM, LARGE.
 */
package com.alnevel.player.ui.widget

enum class ButtonType {
    SMALL, MEDIUM, LARGE
}
