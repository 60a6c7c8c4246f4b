package com.alnevel.player.app

import kotlinx.coroutines.flow.StateFlow

/**
 * The logged in state holder.
 */
interface GetLoggedInState {
    /**
     * Fetch the current logged in state flow.
     *
     * @return current logged in state flow; null until the state is known.
     */
    operator fun invoke(): StateFlow<LoggedInState?>
}
