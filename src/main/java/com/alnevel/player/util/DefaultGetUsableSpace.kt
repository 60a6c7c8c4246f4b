/*
 * Reports how many bytes the app can allocate on the volume that holds a directory, or null when
 * no StorageManager is available.
 */
package com.alnevel.player.util

import android.content.Context
import android.os.storage.StorageManager
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import java.nio.file.Path
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DefaultGetUsableSpace @Inject constructor(
    @ApplicationContext private val context: Context
) : GetUsableSpace {
    override suspend fun invoke(directory: Path): Long? {
        val storageManager = ContextCompat.getSystemService(context, StorageManager::class.java)
        if (storageManager == null) {
            logWarn<DefaultGetUsableSpace>("StorageManager not available to get usable space.")
            return null
        }

        // Both storage calls block, so they run on the IO dispatcher, and their exceptions reach
        // the caller. Allocatable bytes may count cached files the system could delete.
        return withContext(Dispatchers.IO) {
            val uuid = storageManager.getUuidForPath(directory.toFile())
            storageManager.getAllocatableBytes(uuid)
        }
    }
}
