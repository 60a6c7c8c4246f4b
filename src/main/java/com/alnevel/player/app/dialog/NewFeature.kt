/*
 * Lists promotable features as enum constants, each bundling a release version, an optional
 * feature toggle, text references for overline, title, body and call to action, a callback given a
 * NavController after dismissal, and composable media drawn inside a BoxScope.
 */
package com.alnevel.player.app.dialog

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.alnevel.player.R
import com.alnevel.player.app.Feature
import com.alnevel.player.ui.NOOP
import com.ioki.textref.TextRef

/**
 * Only releaseVersion, the four text fields and mediaContent must be given; featureToggle defaults
 * to null and onAfterDismiss to NOOP.
 */
enum class NewFeature(
    val releaseVersion: Int,
    val featureToggle: Feature? = null,
    val overline: TextRef,
    val title: TextRef,
    val body: TextRef,
    val cta: TextRef,
    val onAfterDismiss: (NavController) -> Unit = ::NOOP,
    val mediaContent: @Composable BoxScope.() -> Unit
) {
    /**
     * Every text is TextRef.EMPTY, the release version is 0 and the media block draws nothing.
     */
    @Suppress("unused")
    DUMMY(
        releaseVersion = 0,
        overline = TextRef.EMPTY,
        title = TextRef.EMPTY,
        body = TextRef.EMPTY,
        cta = TextRef.EMPTY,
        mediaContent = {}
    ),
    /**
     * Keeps the defaults, so it has no feature toggle and no navigation after dismissal, and its
     * media block is empty.
     */
    REBRAND(
        releaseVersion = 385,
        overline = TextRef.stringRes(R.string.general_dialog_promote_feature_rebrand_overline),
        title = TextRef.stringRes(R.string.general_dialog_promote_feature_rebrand_title),
        body = TextRef.stringRes(R.string.general_dialog_promote_feature_rebrand_body),
        cta = TextRef.stringRes(R.string.general_dialog_promote_feature_rebrand_cta),
        mediaContent = { }
    );
}
