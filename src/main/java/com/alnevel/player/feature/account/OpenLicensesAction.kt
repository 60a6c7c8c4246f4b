/*
 * Callback that opens the Play Services open-source licenses screen from the given activity, using
 * an explicit intent and no extra launch options.
 */
package com.alnevel.player.feature.account

import android.content.Intent

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity

internal class OpenLicensesAction(
    private val activity: FragmentActivity,
) : () -> Unit {

    override fun invoke() {
        val intent = Intent(activity, OssLicensesMenuActivity::class.java)
        ContextCompat.startActivity(activity, intent, null)
    }
}
