package com.alnevel.player.account

import com.alnevel.player.model.AccountId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

private const val TAG = "AccountService"

/**
 * Suspends until a non-null id arrives; throws if the flow completes first.
 */
suspend fun Flow<AccountId?>.awaitLoggedIn(): AccountId {
    return filterNotNull()
        .first()
}
