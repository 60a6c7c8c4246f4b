package com.alnevel.player.ui.widget

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

/**
 * Shared shape options for bottom sheet actions.
 */
object BottomSheetActionShapes {
    /** Fully rounded corners on all sides (50% corner radius). */
    val round: RoundedCornerShape = CircleShape

    /** Square corners on all sides. */
    val square: Shape = RectangleShape
}
