package com.alnevel.player.tracks

/**
 * Request a set of permissions.
 */
interface PermissionRequester {
    /**
     * There are three outcomes. Callers must handle PermanentlyDenied as distinct from Denied.
     */
    enum class PermissionResult {
        Granted,
        Denied,
        PermanentlyDenied,
    }

    /**
     * Request external storage permission
     *
     * @return Whether permissions were granted
     */
    suspend fun requestExternalStorage(): PermissionResult
}
