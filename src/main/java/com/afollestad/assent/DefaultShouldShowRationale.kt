/*
 * Reports whether Android wants a permission rationale shown and records in prefs each permission
 * for which it once did. It treats a permission as permanently denied when that flag is set but
 * the permission is neither granted nor rationale-eligible.
 */
package com.afollestad.assent

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class DefaultShouldShowRationale(
  private val activity: Activity,
  private val prefs: Prefs = DefaultPrefs(activity)
) : ShouldShowRationale {

  override fun check(permission: Permission): Boolean {
    val result =
      ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.value)
    if (result) {
      prefs.set(key(permission), true)
    }
    return result
  }

  /**
   * Because && short-circuits, check runs last and only when the flag is set and the permission is
   * not granted.
   */
  override fun isPermanentlyDenied(permission: Permission): Boolean {
    if (prefs.get(key(permission)) == true &&
      !isGranted(permission) && !check(permission)
    ) {
      return true
    }
    return false
  }

  private fun isGranted(permission: Permission): Boolean {
    val result = ContextCompat.checkSelfPermission(activity, permission.value)
    return result == PackageManager.PERMISSION_GRANTED
  }

  private fun key(permission: Permission) = "show_rationale__${permission.value}"
}
