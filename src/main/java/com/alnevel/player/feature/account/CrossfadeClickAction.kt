/*
 * Turns the state's crossfade click into a no-argument callback that hands it the stored context
 * menu.
 */
package com.alnevel.player.feature.account

import com.alnevel.player.app.ContextMenuController

internal class CrossfadeClickAction(
    private val state: AccountViewModel.ViewState,
    private val contextMenu: ContextMenuController,
) : () -> Unit {

    override fun invoke() {
        state.onClickCrossfade(contextMenu)
    }
}
