/*
 * Asks the user for write access to external storage before a download and turns the permission
 * library's grant result into the app's own three-way result. On Android 10 and later it returns
 * Granted without asking.
 */
package com.alnevel.player.tracks

import android.os.Build
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.afollestad.assent.GrantResult
import com.afollestad.assent.Permission
import com.afollestad.assent.coroutines.awaitPermissionsResult
import kotlinx.coroutines.withContext

class AndroidPermissionRequester(private val activity: FragmentActivity) : PermissionRequester {

    override suspend fun requestExternalStorage(): PermissionRequester.PermissionResult {
        // From Android 10 on, writing to the public downloads folder needs no runtime permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return PermissionRequester.PermissionResult.Granted

        // The request runs in the lifecycle scope's context, so it uses that scope's dispatcher
        // and is cancelled along with the scope.
        return withContext(activity.lifecycleScope.coroutineContext) {
            val result = activity.awaitPermissionsResult(Permission.WRITE_EXTERNAL_STORAGE)
                .get(Permission.WRITE_EXTERNAL_STORAGE)
            when (result) {
                GrantResult.GRANTED -> PermissionRequester.PermissionResult.Granted
                GrantResult.DENIED -> PermissionRequester.PermissionResult.Denied
                GrantResult.PERMANENTLY_DENIED -> PermissionRequester.PermissionResult.PermanentlyDenied
            }
        }
    }
}
