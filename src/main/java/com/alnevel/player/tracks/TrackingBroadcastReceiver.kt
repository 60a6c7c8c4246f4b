/*
 * Receives the broadcast sent after the user picks a target in the system share chooser. It
 * reports that pick to analytics for the track whose context menu began the export. The shared
 * ctxMenu field carries the track data from the menu to this receiver.
 */
package com.alnevel.player.tracks

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.alnevel.player.analytics.interactors.PlayerAnalyticsInteractor
import com.alnevel.player.app.ModalBottomSheet
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BroadcastReceiver::class)
class TrackingBroadcastReceiver : Hilt_TrackingBroadcastReceiver() {

    companion object {
        /**
         * Must be set before the chooser result arrives. It is cleared after one report, so each
         * export is logged at most once and later broadcasts without a new menu are ignored.
         */
        var ctxMenu: ModalBottomSheet.TrackContextMenuData? = null
    }

    @Inject
    lateinit var analyticsInteractor: PlayerAnalyticsInteractor

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        val extras = intent?.extras
        // Null when the extra is absent or not a ComponentName; the analytics call then gets a
        // null package name.
        val componentName = extras?.get("android.intent.extra.CHOSEN_COMPONENT") as? ComponentName

        ctxMenu?.let {
            analyticsInteractor.exportOptionSelected(
                it.track.id,
                it.track.stem.s3trackId,
                it.trackListContext,
                it.trackIndex,
                componentName?.packageName
            )
            ctxMenu = null
        }
    }
}
