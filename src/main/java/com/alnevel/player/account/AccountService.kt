/*
 * Caches each user's main account id in a preferences store, keyed by the user id, and exposes it
 * as a flow. While a user is logged in, it fetches the user from the backend once. After that it
 * fetches again on each activity resume once the cooldown since the last successful fetch has
 * passed. Readers only ever see the stored id for the current user.
 */
package com.alnevel.player.account

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.Lifecycle
import com.alnevel.player.app.ActivityLifecycleTracker
import com.alnevel.player.app.FetchUser
import com.alnevel.player.app.Global
import com.alnevel.player.app.Time
import com.alnevel.player.auth.GetLoggedInUserId
import com.alnevel.player.model.AccountId
import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Success
import com.alnevel.player.util.logDebug
import com.alnevel.player.util.logError
import com.alnevel.player.util.logInfo
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.time.toJavaDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

private const val TAG = "AccountService"

/**
 * Suspends until the first non-null id arrives and returns it, skipping any null emissions before
 * it.
 */
suspend fun Flow<AccountId?>.awaitLoggedIn(): AccountId {
    return filterNotNull()
        .first()
}

@Singleton
class AccountService @Inject constructor(
    private val getLoggedInUserId: GetLoggedInUserId,
    private val fetchUser: FetchUser,
    private val dataStore: DataStore<Preferences>,
    @Global coroutineScope: CoroutineScope,
    private val activityLifecycleTracker: ActivityLifecycleTracker,
    private val time: Time
) : GetMainAccountId {

    /**
     * Starts at construction, so if the first fetch fails, resumes within the cooldown of startup
     * are still skipped; only a successful fetch moves it.
     */
    private var lastUpdated = time.now()

    init {
        // collectLatest cancels the resume listener whenever the user id changes. A null id
        // therefore stops refreshing, and a new login starts a fresh fetch.
        coroutineScope.launch {
            getLoggedInUserId()
                .collectLatest { userId ->
                    if (userId != null) {
                        refreshAccountId()
                        // Refresh again whenever an activity resumes, at most once per cooldown period
                        activityLifecycleTracker.events
                            .filter { event -> event == Lifecycle.Event.ON_RESUME }
                            .collectLatest {
                                // With the last success at minute 0 and a 10-minute cooldown, a
                                // resume at minute 9 is skipped and one at minute 10 refreshes.
                                if (lastUpdated.plus(updateCooldown.toJavaDuration()) <= time.now()) {
                                    refreshAccountId()
                                } else {
                                    logDebug("AccountService", "Skipping refresh of accountId due to cooldown timer")
                                }
                            }
                    }
                }
        }
    }

    /**
     * transformLatest drops the previous user's store stream on each user change. A null user
     * emits nothing, so the flow stays silent rather than emitting null.
     */
    fun get(): Flow<AccountId> = getLoggedInUserId()
        .transformLatest { userId ->
            if (userId != null) {
                // Reads the key that refreshAccountId writes. A user with no stored id yields no
                // emission until a fetch succeeds.
                emitAll(dataStore
                    .data
                    .map { it[stringPreferencesKey(userId.value)]?.let(::AccountId) }
                    .filterNotNull()
                    .distinctUntilChanged())
            }
        }
        .distinctUntilChanged()

    override fun invoke(): Flow<AccountId> = get()

    /**
     * On failure only logging happens: the stored id and lastUpdated stay unchanged, so the
     * previous id keeps being served.
     */
    private suspend fun refreshAccountId() {
        when (val user = fetchUser()) {
            is Success -> {
                dataStore.edit { prefs ->
                    prefs[stringPreferencesKey(user.success.id.value)] = user.success.mainAccountId.value
                }
                lastUpdated = time.now()
                logInfo("AccountService", "Updated accountId from backend")
            }
            is Failure -> {
                when (val error = user.failure) {
                    is GatewayError.Client -> {
                        // A 401 response is not logged, unlike other client error codes.
                        if (error.httpCode != 401) logError("AccountService", "Unable to update accountid from backend")
                    }
                    is GatewayError.Network -> logDebug("AccountService", "Unable to update accountid from backend (NETWORK)")
                    is GatewayError.Unknown -> logError("AccountService", "Unable to update accountid from backend (5XX?)}")
                }
            }
        }
    }

    companion object {
        val updateCooldown: Duration = 10.toDuration(DurationUnit.MINUTES)
    }
}
