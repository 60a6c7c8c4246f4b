/*
 * Starts the music and SFX subscribers in two sibling coroutines of the receiver scope.
 */
package com.alnevel.player.feature.search

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun CoroutineScope.subscribeToPagers(
    pagers: Pagers,
    model: LegacySearchTrackViewModel
): Job {
    launch { LegacySearchMusicSubscriber(pagers, model)() }
    // Only the SFX job is returned, so cancelling it leaves the music coroutine running;
    // cancelling the scope stops both.
    return launch { LegacySearchSfxSubscriber(pagers, model)() }
}
