/*
 * Wraps a suspending like callback so that perform() runs it in the caller's coroutine.
 */
package com.alnevel.player.feature.track

internal class MenuButtonsLikeAction(
    private val onClickLike: suspend () -> Unit,
) {
    suspend fun perform() {
        onClickLike()
    }
}
