/*
 * Pairs the optional context-menu data with the state unchanged, so a null context stays null in
 * the pair; as an object, one instance is shared.
 */
package com.alnevel.player.feature.track

import com.alnevel.player.app.ModalBottomSheet

internal object ViewStatePairFunction : Function2<ModalBottomSheet.TrackContextMenuData?, TrackContextMenuViewModel.State, Pair<ModalBottomSheet.TrackContextMenuData?, TrackContextMenuViewModel.State>> {
    override fun invoke(
        contextData: ModalBottomSheet.TrackContextMenuData?,
        state: TrackContextMenuViewModel.State,
    ): Pair<ModalBottomSheet.TrackContextMenuData?, TrackContextMenuViewModel.State> = contextData to state
}
