/*
 * Writes each account ID the flow emits into the debug view model's state as mainAccountId,
 * replacing the earlier value.
 */
package com.alnevel.player.feature.debug

import com.alnevel.player.model.AccountId
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class AccountIdCollector(private val model: DebugViewModel) : FlowCollector<AccountId> {

    override suspend fun emit(value: AccountId) {
        model._state.update {
            it.copy(mainAccountId = value)
        }
    }
}
