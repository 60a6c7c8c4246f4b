/*
 * A closed set of dialog variants, each holding the data needed to render it and, for interactive
 * ones, the callbacks to run on user action.
 */
package com.alnevel.player.app.dialog

import androidx.fragment.app.FragmentActivity
import com.alnevel.player.model.CoverArtUrls
import com.alnevel.player.model.FeatureAccessUpsell

sealed interface Dialog {
    /**
     * Both download variants take a nullable renewal date, so they must render without one.
     */
    data class NoDownloadsLeft(
        val upsellType: FeatureAccessUpsell.Type,
        val renewalDate: String?,
    ) : Dialog

    data class DownloadsLeft(
        val remaining: Int,
        val renewalDate: String?,
    ) : Dialog

    data class NoLicense(
        val coverArtUrls: CoverArtUrls,
    ) : Dialog

    data class NoSfxDownloadsAllowed(
        val coverArtUrls: CoverArtUrls,
    ) : Dialog

    /**
     * Only the allow callback receives a FragmentActivity; dismiss and deny take no arguments.
     */
    data class NotificationPermissionRationale(
        val onDismiss: () -> Unit,
        val onClickAllow: (FragmentActivity) -> Unit,
        val onClickDeny: () -> Unit,
    ) : Dialog

    data class ConfirmRemoveSafelistedChannel(
        val channelTitle: String,
        val validFrom: String,
        val onClickConfirm: () -> Unit,
    ) : Dialog

    /**
     * onDisplayed is a suspend function, so it can only be called from a coroutine.
     */
    data class PreAppReview(
        val onDisplayed: suspend () -> Unit,
    ) : Dialog

    data class PromoteNewFeature(
        val feature: NewFeature,
    ) : Dialog
}
