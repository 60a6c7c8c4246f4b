package com.alnevel.player.app

import android.os.StatFs
import android.os.storage.StorageManager
import java.io.File
import java.util.UUID
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowStorageManager

/**
 * The host's storage volumes: Robolectric's StorageManager knows none, so getUuidForPath fails. Each path is its own
 * volume here, and its allocatable bytes are what Robolectric's StatFs shadow reports for it (ShadowStatFs.registerStats).
 */
@Implements(StorageManager::class)
class ShadowVolumeStorageManager : ShadowStorageManager() {
    @Implementation
    protected fun getUuidForPath(path: File): UUID =
        UUID.nameUUIDFromBytes(path.absolutePath.toByteArray()).also { volumes[it] = path.absolutePath }

    @Implementation
    protected fun getAllocatableBytes(storageUuid: UUID): Long = StatFs(volumes.getValue(storageUuid)).availableBytes

    companion object {
        private val volumes = java.util.concurrent.ConcurrentHashMap<UUID, String>()
    }
}
