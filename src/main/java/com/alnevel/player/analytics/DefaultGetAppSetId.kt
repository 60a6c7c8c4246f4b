package com.alnevel.player.analytics

import android.content.Context
import com.alnevel.player.util.logWarn
import com.google.android.gms.appset.AppSet
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.tasks.await

class DefaultGetAppSetId @Inject constructor(
    @ApplicationContext val applicationContext: Context,
) : GetAppSetId {

    /**
     * Any failure other than cancellation is logged and returned as null, so callers can retry or fall back.
     */
    override suspend operator fun invoke(): String? = try {
        val client = AppSet.getClient(applicationContext)
        val id = client.appSetIdInfo.await()
        id.id
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        logWarn("AppSetId", "Failed to fetch App Set ID", e)
        null
    }
}
