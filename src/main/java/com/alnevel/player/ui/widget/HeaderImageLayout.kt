/*
 * Names three ways a header image can be laid out, including None.
 */
package com.alnevel.player.ui.widget

enum class HeaderImageLayout {
    Box,

    @Suppress("unused")
    FullWidth,
    None,
}
