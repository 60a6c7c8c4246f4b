/*
 * Wraps database work in Result values. A direct task becomes Success, or becomes
 * Failure(PlaylistDbError) after a logged warning when it throws SQLException. A flow task maps
 * each value to Success and turns any upstream exception into a final Failure.
 */
@file:JvmName("PlaylistDatabaseKt")

package com.alnevel.player.offline

import android.database.SQLException
import com.alnevel.player.model.PlaylistDbError
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import com.alnevel.player.util.logWarn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

internal fun <T> PlaylistDatabase.sqlErrorToResult(
    task: PlaylistDatabase.() -> T,
): Result<T, PlaylistDbError> =
    try {
        Success(task(this))
    } catch (e: SQLException) {
        logWarn("PlaylistDatabase", "Exception while performing query", e)
        Failure(PlaylistDbError)
    }

internal fun <T> PlaylistDatabase.sqlErrorToResultFlow(
    task: PlaylistDatabase.() -> Flow<T>,
): Flow<Result<T, PlaylistDbError>> =
    task(this)
        .map { Success(it) as Result<T, PlaylistDbError> }
        .catch { e ->
            logWarn("PlaylistDatabase", "Exception while performing query", e)
            // After the Failure is emitted the flow completes, so no values follow an error.
            emit(Failure(PlaylistDbError))
        }
