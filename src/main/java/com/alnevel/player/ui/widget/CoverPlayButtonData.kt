package com.alnevel.player.ui.widget

/**
 * What a [CoverPlayButton] shows and does: a pause icon while [isPlaying], a play icon otherwise,
 * and [onClick] either way.
 */
data class CoverPlayButtonData(
    val isPlaying: Boolean,
    val onClick: () -> Unit,
    val size: Size = Size.M,
) {
    enum class Size { S, M, L }
}
