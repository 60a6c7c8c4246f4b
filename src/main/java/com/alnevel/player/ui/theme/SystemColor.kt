package com.alnevel.player.ui.theme

import androidx.compose.ui.graphics.Color

/** Raw colours for the few places that use one outside the tokens of PdsColors. */
object SystemColor {
    val Pink5 = Color(0xFFFFE3EC)
}
