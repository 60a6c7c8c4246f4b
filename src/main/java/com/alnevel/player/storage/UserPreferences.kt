/*
 * Exposes per-user settings as flows of Result plus suspend setters, backed by whichever DataStore
 * the constructor's StateFlow currently holds. A null store becomes a NotLoggedIn failure in
 * currentDataStore. preferencesFlow follows the latest store's data, and every reader derives from
 * it through mapValue, while every writer goes through edit. Expiring entries pair a value key
 * with a long key holding an epoch-second deadline: setDataExpiration writes the deadline before
 * the value, and dataHasExpired is checked before the value is read.
 */
package com.alnevel.player.storage

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

import com.alnevel.player.app.dialog.NewFeature
import com.alnevel.player.model.SortBy
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import com.alnevel.player.util.logInfo
import com.alnevel.player.util.logWarn
import com.alnevel.player.util.mapState

import java.time.Instant

import kotlin.time.Duration
import kotlin.time.toJavaDuration

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class UserPreferences(activeDataStoreFlow: StateFlow<DataStore<Preferences>?>) {
    private val TAG = this::class.java.simpleName

    /**
     * Appended to a key's name to form its deadline key, e.g. "show_app_review_dialog" becomes
     * "show_app_review_dialog_expires".
     */
    private val EXPIRING_DATA_SUFFIX = "_expires"

    private val currentDataStore: StateFlow<Result<DataStore<Preferences>, UserPreferencesError.NotLoggedIn>> =
        activeDataStoreFlow.mapState {
            if (it != null) Success(it) else Failure(UserPreferencesError.NotLoggedIn)
        }

    /**
     * flatMapLatest drops the old store's collection whenever the store changes. A read error
     * becomes one LoadFailure, after which that store's inner flow ends, so later changes to it
     * are not seen until currentDataStore emits again.
     */
    private val preferencesFlow: Flow<Result<Preferences, UserPreferencesError>> =
        currentDataStore.flatMapLatest {
            when (it) {
                is Success -> it.success.data.map<Preferences, Result<Preferences, UserPreferencesError>>(::Success).catch { error ->
                    logWarn(TAG, "Failed to read user preferences from disk", error)
                    emit(Failure(UserPreferencesError.LoadFailure(error)))
                }

                is Failure -> flowOf(it)
            }
        }

    /**
     * A missing value, or a stored name that matches no SortBy entry, yields null inside a
     * Success.
     */
    val preferredMusicSortOrder: Flow<Result<SortBy?, UserPreferencesError>> =
        mapValue(KEY_PREFERRED_MUSIC_SORT_ORDER) {
            SortBy.entries.find { sort -> sort.name == it }
        }

    /**
     * Falls back to 0 whenever no stored value is available.
     */
    val crossfadeDurationSecondsFlow: Flow<Int> =
        getValue(KEY_CROSSFADE_DURATION_SECONDS).map { it.success ?: 0 }

    /**
     * Falls back to true when nothing is stored, so Wi-Fi-only sync is on by default.
     */
    val isOfflineOnlySyncOnWifiFlow: Flow<Boolean> =
        getValue(KEY_OFFLINE_ONLY_SYNC_ON_WIFI).map { it.success ?: true }

    suspend fun setPreferredMusicSortOrder(value: SortBy) =
        setValue(KEY_PREFERRED_MUSIC_SORT_ORDER, value.name)

    suspend fun userBannerIsHidden(bannerName: String): Boolean {
        // dataHasExpired also returns true when no deadline is stored, so a banner hidden without
        // a deadline reads as visible.
        if (dataHasExpired(booleanPreferencesKey(bannerName))) return false
        return getValue(booleanPreferencesKey(bannerName)).first().success ?: false
    }

    suspend fun hideUserBanner(bannerName: String, expireAfter: Duration): Result<Unit, UserPreferencesError> {
        // The deadline and the flag are written in two separate edits. The result of the deadline
        // write is discarded.
        setDataExpiration(bannerName, expireAfter)
        return setValue(booleanPreferencesKey(bannerName), true)
    }

    suspend fun shouldShowAppReviewDialog(): Boolean {
        // Nothing stored counts as expired, so a fresh install shows the dialog.
        if (dataHasExpired(KEY_SHOW_APP_REVIEW_DIALOG)) return true
        return getValue(KEY_SHOW_APP_REVIEW_DIALOG).first().success ?: true
    }

    suspend fun setShowAppReviewDialog(showDialog: Boolean, expireAfter: Duration) {
        logInfo(TAG, "Setting showAppReviewDialog to $showDialog - expireAfter: ${expireAfter.inWholeDays} days", null)
        setDataExpiration(KEY_SHOW_APP_REVIEW_DIALOG.name, expireAfter)
        edit {
            it[KEY_SHOW_APP_REVIEW_DIALOG] = showDialog
        }
    }

    suspend fun hasDisplayedFeature(feature: NewFeature): Boolean {
        // DUMMY always counts as displayed and is never read from storage.
        if (feature == NewFeature.DUMMY) return true
        return getValue(feature.preferencesKey()).first().success ?: false
    }

    suspend fun setFeatureDisplayed(feature: NewFeature): Result<Unit, UserPreferencesError> =
        if (feature == NewFeature.DUMMY) Success(Unit)
        else setValue(feature.preferencesKey(), true)

    /**
     * Blocks the calling thread until the preferences flow emits its first value.
     */
    fun getCrossfadeDurationSeconds() = runBlocking { crossfadeDurationSecondsFlow.first() }

    suspend fun setCrossfadeDurationSeconds(durationSeconds: Int) =
        setValue(KEY_CROSSFADE_DURATION_SECONDS, durationSeconds)

    /**
     * Returns a flow despite being suspend. An absent value maps to false.
     */
    suspend fun isSetupFlowDisplayed() = mapValue(KEY_SETUP_FLOW_DISPLAYED) { it == true }

    suspend fun setSetupFlowDisplayed() = setValue(KEY_SETUP_FLOW_DISPLAYED, true)

    fun isOfflineOnlySyncOnWifi() = runBlocking { isOfflineOnlySyncOnWifiFlow.first() }

    suspend fun setOfflineOnlySyncOnWifi(enabled: Boolean) =
        setValue(KEY_OFFLINE_ONLY_SYNC_ON_WIFI, enabled)

    /**
     * Deadline keys and banner keys are left in place by this reset.
     */
    suspend fun debugResetSomeUserPreferences(): Result<Unit, UserPreferencesError> = edit {
        it.remove(KEY_SHOW_APP_REVIEW_DIALOG)
        it.remove(KEY_SETUP_FLOW_DISPLAYED)
        it.remove(KEY_PREFERRED_MUSIC_SORT_ORDER)
        it.remove(KEY_CROSSFADE_DURATION_SECONDS)
        it.remove(KEY_OFFLINE_ONLY_SYNC_ON_WIFI)
        NewFeature.entries.forEach { feature -> it.remove(feature.preferencesKey()) }
    }

    private suspend fun setDataExpiration(key: String, expireAfter: Duration) =
        setValue(longPreferencesKey("$key$EXPIRING_DATA_SUFFIX"), Instant.now().plus(expireAfter.toJavaDuration()).epochSecond)

    // Counts as expired unless both the value and its expiry time are stored and that time lies ahead;
    // a passed expiry also removes both entries.
    suspend fun <T> dataHasExpired(key: Preferences.Key<T>): Boolean {
        val exp = "${key.name}$EXPIRING_DATA_SUFFIX"
        val expiresAt = getValue(longPreferencesKey(exp)).first().success
        val hasValue = getValue(key).first().success != null
        if (expiresAt != null && hasValue) {
            if (Instant.now().isAfter(Instant.ofEpochSecond(expiresAt))) {
                edit { prefs ->
                    prefs.remove(stringPreferencesKey(exp))
                    prefs.remove(key)
                }
            } else {
                return false
            }
        }
        return true
    }

    private fun <T> getValue(key: Preferences.Key<T>): Flow<Result<T?, UserPreferencesError>> =
        mapValue(key) { it }

    /**
     * transform runs on every emission of the whole preferences map. distinctUntilChanged
     * suppresses repeats caused by edits to other keys.
     */
    private fun <T, R> mapValue(key: Preferences.Key<T>, transform: suspend (T?) -> R): Flow<Result<R, UserPreferencesError>> =
        preferencesFlow.map {
            when (it) {
                is Success -> Success(transform(it.success[key]))
                is Failure -> it
            }
        }.distinctUntilChanged()

    private suspend fun <T : Any> setValue(
        key: Preferences.Key<T>,
        value: T?
    ): Result<Unit, UserPreferencesError> = edit {
        // A null value deletes the key instead of storing it.
        if (value != null) it[key] = value
        else it.remove(key)
    }

    private suspend fun edit(
        transform: suspend (MutablePreferences) -> Unit,
    ): Result<Unit, UserPreferencesError> {
        // Reads the store at call time. When no user is logged in, the call returns NotLoggedIn
        // without writing.
        val dataStore = when (val ds = currentDataStore.value) {
            is Success -> ds.success
            is Failure -> return ds
        }
        // Exceptions from the DataStore write propagate to the caller instead of becoming a
        // Failure.
        dataStore.edit(transform)
        return Success(Unit)
    }

    companion object {
        val KEY_PREFERRED_MUSIC_SORT_ORDER = stringPreferencesKey("preferred_music_sort_order")
        val KEY_MAIN_ACCOUNT_ID = stringPreferencesKey("main_account_id")
        val KEY_SHOW_APP_REVIEW_DIALOG = booleanPreferencesKey("show_app_review_dialog")
        val KEY_CROSSFADE_DURATION_SECONDS = intPreferencesKey("crossfade_duration_seconds")
        val KEY_SETUP_FLOW_DISPLAYED = booleanPreferencesKey("setup_flow_displayed")
        val KEY_OFFLINE_ONLY_SYNC_ON_WIFI = booleanPreferencesKey("offline_only_sync_on_wifi")

        internal fun NewFeature.preferencesKey(): Preferences.Key<Boolean> {
            // The when is exhaustive, so each new NewFeature entry needs a name here; e.g. REBRAND
            // maps to "feature_displayed_rebrand".
            val name = when (this) {
                NewFeature.DUMMY -> "dummy"
                NewFeature.REBRAND -> "rebrand"
            }
            return booleanPreferencesKey("feature_displayed_$name")
        }
    }
}
