/*
 * Provides a stream of client flags for the main account, each value being a gateway fetch result.
 * It gets the main account id through awaitLoggedIn and emits one fetch, then refetches whenever
 * an activity resumes, using the latest non-null main account id. Each fetch maps a gateway
 * success to the domain model and passes a failure through unchanged.
 */
package com.alnevel.player.app

import androidx.lifecycle.Lifecycle
import com.alnevel.player.account.GetMainAccountId
import com.alnevel.player.account.awaitLoggedIn
import com.alnevel.player.gatewayapi.GatewayApiService
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.model.AccountId
import com.alnevel.player.model.ClientFlags
import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow

class DefaultGetClientFlags @Inject constructor(
    private val gatewayApiService: GatewayApiService,
    private val activityLifecycleTracker: ActivityLifecycleTracker,
    private val getMainAccountId: GetMainAccountId
) : GetClientFlags {

    override suspend fun invoke(): Flow<Result<ClientFlags, GatewayError>> = flow {
        val accountId = getMainAccountId().awaitLoggedIn()
        // This first fetch is emitted before any resume event, so collectors get flags without
        // waiting for an activity to resume. The combine below only starts once both a resume and
        // an account id have arrived, then fires on a change to either, so a new account id also
        // triggers a refetch.
        emit(fetch(accountId))
        // Refetch the flags every time an activity resumes.
        emitAll(
            activityLifecycleTracker.events
                .filter { it == Lifecycle.Event.ON_RESUME }
                .combine(getMainAccountId().filterNotNull()) { _, id -> fetch(id) }
        )
    }

    private suspend fun fetch(accountId: AccountId): Result<ClientFlags, GatewayError> =
        when (val result = gatewayApiService.clientFlags(accountId.value)) {
            is Success -> Success(result.success.toDomain())
            is Failure -> result
        }
}
