/*
 * Names the four sides a border can sit on, with START and END rather than left and right.
 */
package com.alnevel.player.ui

enum class BorderPlacement {
    TOP,
    BOTTOM,
    START,
    END,
}
