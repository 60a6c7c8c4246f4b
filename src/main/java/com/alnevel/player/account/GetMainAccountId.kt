/*
 * Callable returning a flow of the main account id; AccountService implements it with non-null
 * values.
 */
package com.alnevel.player.account

import com.alnevel.player.model.AccountId
import kotlinx.coroutines.flow.Flow

interface GetMainAccountId {
    operator fun invoke(): Flow<AccountId?>
}
