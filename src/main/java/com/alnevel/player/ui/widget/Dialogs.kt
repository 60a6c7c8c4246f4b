/*
 * Defines the app's dialog composables: two shells, several task-specific dialogs built on them,
 * and previews for each dialog. EpidemicAlertDialog opens a separate dialog window holding a
 * themed Surface and a padded Column. EpidemicFullscreenAlertDialog draws a full-size Surface
 * inside whatever layout composes it, and back presses dismiss it. Every specific dialog is
 * stateless: it reads text from resources or arguments and reports clicks through callbacks or a
 * state object. None of them hides itself, so the caller decides when to show or hide a dialog by
 * composing it or not. The previews wrap each dialog in PreviewBase with sample values and no-op
 * callbacks.
 */
package com.alnevel.player.ui.widget

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.alnevel.player.R
import com.alnevel.player.app.LocalActivity
import com.alnevel.player.app.LocalNavHostController
import com.alnevel.player.app.dialog.ConfirmRemoveSafelistedChannelState
import com.alnevel.player.app.dialog.NewFeature
import com.alnevel.player.app.dialog.NotificationPermissionRationaleState
import com.alnevel.player.model.CoverArtUrls
import com.alnevel.player.model.FeatureAccessUpsell
import com.alnevel.player.ui.EpidemicAsyncImage
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.previewCoverArtUrls
import com.alnevel.player.ui.bestForSize
import com.alnevel.player.ui.resolve
import com.alnevel.player.ui.theme.EpidemicTheme
import com.ioki.textref.TextRef

/**
 * Alias for a callback with no arguments; it is the same type as () -> Unit, and the signatures
 * below use both forms interchangeably.
 */
typealias VoidCallback = () -> Unit

/**
 * Windowed dialog shell. Dialog calls onDismissRequest on back press or a tap outside, by its
 * default properties, but does not close anything itself: the dialog stays until the caller stops
 * composing it. modifier styles the Surface, and contentPadding pads the inner Column (32 dp
 * horizontal and 48 dp vertical by default).
 */
@Composable
fun EpidemicAlertDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(horizontal = 32.dp, vertical = 48.dp),
    content: @Composable () -> Unit,
) {
    // Dialog puts the content in its own window above the current screen, so the caller's layout
    // does not constrain it.
    Dialog(
        onDismissRequest = onDismissRequest,
    ) {
        // contentColor sets the default colour for Text and Icon inside, though most children here
        // still pass an explicit colour.
        Surface(
            modifier = modifier,
            color = EpidemicTheme.colors.backgroundElevation,
            contentColor = EpidemicTheme.colors.textPrimary,
        ) {
            // Children are centred horizontally. Most dialogs below wrap everything in their own
            // Column, and that inner Column is centred while its children stay start-aligned
            // inside it.
            Column(
                modifier = Modifier.padding(contentPadding),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // content is a plain composable lambda, not a ColumnScope lambda, so callers
                // cannot use Column-only modifiers such as weight on what they emit here.
                content()
            }
        }
    }
}

/**
 * Fullscreen shell with no separate window. The only built-in way to dismiss it is the back press
 * handled below; there is no outside tap, so any close control must be part of content.
 */
@Composable
fun EpidemicFullscreenAlertDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // While this dialog is composed, back presses are turned into onDismissRequest here instead of
    // going to navigation.
    BackHandler(onBack = onDismissRequest, enabled = true)

    // fillMaxSize is appended after the caller's modifier, so the Surface always fills its
    // parent's bounds, whatever size the caller requests.
    Surface(
        modifier = modifier.fillMaxSize(),
        color = EpidemicTheme.colors.backgroundElevation,
        contentColor = EpidemicTheme.colors.textPrimary,
    ) {
        // content gets no Column or padding here; callers lay out and pad their own children.
        content()
    }
}

/**
 * Dialog shown when downloads are used up. Tapping outside, pressing back and the button all call
 * the same onDismiss, so there is no separate action for the upsell.
 */
@Composable
fun NoDownloadsLeftDialog(
    upsellType: FeatureAccessUpsell.Type,
    renewalDate: String?,
    onDismiss: VoidCallback,
) {
    EpidemicAlertDialog(
        onDismissRequest = onDismiss,
    ) {
        Column {
            Text(
                text = stringResource(R.string.general_dialog_download_quota_exceeded_title),
                color = EpidemicTheme.colors.textPrimary,
                style = EpidemicTheme.typography.h5,
            )
            // The body text depends on upsellType; the title and button label are the same for
            // both types.
            Text(
                text = stringResource(
                    when (upsellType) {
                        // The when is used as an expression, so it must cover every
                        // FeatureAccessUpsell.Type; a new constant will not compile until it gets
                        // a string here.
                        FeatureAccessUpsell.Type.SUBSCRIPTION -> R.string.general_dialog_download_quota_exceeded_body
                        FeatureAccessUpsell.Type.PLAN_CHANGE -> R.string.general_dialog_download_quota_exceeded_body_with_plan
                    },
                ),
                modifier = Modifier.padding(top = 12.dp),
                color = EpidemicTheme.colors.textSecondary,
                style = EpidemicTheme.typography.bodySecondary,
            )

            // With a null renewalDate the renewal line is left out. Otherwise the string is
            // inserted into the resource as it is, with no date formatting done here.
            if (renewalDate != null) {
                // No top padding, so this line sits directly under the body text.
                Text(
                    text = stringResource(R.string.general_dialog_download_quota_exceeded_body_renew, renewalDate),
                    color = EpidemicTheme.colors.textSecondary,
                    style = EpidemicTheme.typography.bodySecondary,
                )
            }

            // The only button just calls onDismiss; its 24 dp top padding separates it from the
            // text above.
            EpidemicButton(
                content = { Text(stringResource(R.string.general_dialog_download_quota_exceeded_button_label)) },
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth(),
                type = ButtonType.MEDIUM,
                onClick = onDismiss,
            )
        }
    }
}

/**
 * Dialog with cover art, a title and body about a missing licence, and one button. The button,
 * back and outside tap all call onDismiss.
 */
@Composable
fun PostDownloadUpsellDialog(
    coverArtUrls: CoverArtUrls,
    onDismiss: () -> Unit,
) {
    EpidemicAlertDialog(
        onDismissRequest = onDismiss,
    ) {
        Column {
            // The full-width Box centres the image, because the enclosing Column keeps its
            // children start-aligned.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                // The 128 dp passed to bestForSize matches the size modifier, so the URL variant
                // is picked for the size actually drawn; ContentScale.Fit keeps the whole image
                // inside that square.
                EpidemicAsyncImage(
                    coverArtUrls.bestForSize(128.dp),
                    contentDescription = stringResource(R.string.alt_text_track_coverart),
                    modifier = Modifier.size(128.dp),
                    contentScale = ContentScale.Fit,
                )
            }

            Text(
                text = stringResource(R.string.general_dialog_no_license_title),
                modifier = Modifier.padding(top = 24.dp),
                color = EpidemicTheme.colors.textPrimary,
                style = EpidemicTheme.typography.h5,
            )
            Text(
                text = stringResource(R.string.general_dialog_no_license_body),
                modifier = Modifier.padding(top = 12.dp),
                color = EpidemicTheme.colors.textSecondary,
                style = EpidemicTheme.typography.bodySecondary,
            )

            EpidemicButton(
                content = { Text(stringResource(R.string.general_dialog_no_license_button_label)) },
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth(),
                type = ButtonType.MEDIUM,
                onClick = onDismiss,
            )
        }
    }
}

/**
 * Dialog asking for an app rating. onConfirm comes only from the rate button, while onDismiss
 * comes from the no-thanks button, back and outside taps alike, so the caller cannot tell these
 * three apart.
 */
@Composable
fun AppReviewDialog(
    onConfirm: VoidCallback,
    onDismiss: VoidCallback,
    onDisplayed: VoidCallback,
) {
    // This runs once when AppReviewDialog enters composition, not on every recomposition, so
    // onDisplayed is called once while the dialog stays up.
    LaunchedEffect(Unit) { onDisplayed() }
    EpidemicAlertDialog(
        onDismissRequest = onDismiss,
    ) {
        Column {
            // TextAlign.Center centres the lines within the text's own width, which matters when
            // the body wraps.
            Text(
                text = stringResource(R.string.general_dialog_app_review_body),
                color = EpidemicTheme.colors.textPrimary,
                style = EpidemicTheme.typography.h5,
                textAlign = TextAlign.Center,
            )
            // Primary colours mark rating as the main choice; the decline button below uses the
            // secondary colours.
            EpidemicButton(
                content = { Text(stringResource(R.string.general_dialog_app_review_rate_app_button_label)) },
                onClick = onConfirm,
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth(),
                type = ButtonType.MEDIUM,
                colors = EpidemicTheme.colors.buttonTextPrimary,
            )
            EpidemicButton(
                content = { Text(stringResource(R.string.general_dialog_app_review_no_thanks_button_label)) },
                onClick = onDismiss,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
                type = ButtonType.MEDIUM,
                colors = EpidemicTheme.colors.buttonTextSecondary,
            )
        }
    }
}

/**
 * Fullscreen promotion of a NewFeature, which supplies the media, overline, title, body,
 * call-to-action text and the action to run after dismissal.
 */
@Composable
fun PromoteNewFeatureDialog(
    feature: NewFeature,
    onDismiss: VoidCallback,
) {
    EpidemicFullscreenAlertDialog(
        onDismissRequest = onDismiss,
    ) {
        // The Box layers the close button over the Column; it is declared last, so it is drawn on
        // top of the media.
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            Column {
                // weight(1f) gives the media area all the height left after the text column is
                // measured, so long text shrinks the media rather than pushing the button off
                // screen.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(bottom = 48.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The BoxScope is passed on, so the feature's media can align itself inside
                    // this area.
                    feature.mediaContent(this)
                }
                Column(
                    modifier = Modifier.padding(horizontal = 32.dp),
                    verticalArrangement = Arrangement.Bottom,
                ) {
                    // Kotlin's uppercase() with no locale uses invariant rules, so the case
                    // conversion does not depend on the device language.
                    Text(
                        text = feature.overline.resolve().uppercase(),
                        modifier = Modifier.padding(bottom = 4.dp),
                        color = EpidemicTheme.colors.textSecondary,
                        style = EpidemicTheme.typography.caption,
                    )
                    Text(
                        text = feature.title.resolve(),
                        modifier = Modifier.padding(bottom = 12.dp),
                        color = EpidemicTheme.colors.textPrimary,
                        style = EpidemicTheme.typography.h4,
                    )
                    Text(
                        text = feature.body.resolve(),
                        modifier = Modifier.padding(bottom = 32.dp),
                        color = EpidemicTheme.colors.textSecondary,
                        style = EpidemicTheme.typography.bodySecondary,
                    )
                    // The controller is read during composition because CompositionLocal values
                    // cannot be read inside the onClick lambda, which is not composable.
                    val navController = LocalNavHostController.current
                    // The order is onDismiss first, then the feature's follow-up with the nav
                    // controller. Only this button runs onAfterDismiss; the close button and back
                    // only dismiss.
                    EpidemicButton(
                        onClick = {
                            onDismiss()
                            feature.onAfterDismiss(navController)
                        },
                        modifier = Modifier
                            .padding(bottom = 48.dp)
                            .fillMaxWidth(),
                        type = ButtonType.MEDIUM,
                        content = { Text(feature.cta.resolve()) },
                    )
                }
            }
            // The close icon has a null content description, and the button only calls onDismiss,
            // so the feature's follow-up is skipped.
            EpidemicIconButton(
                content = { Icon(Icons.Default.Close, null) },
                onClick = onDismiss,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 12.dp, end = 12.dp)
                    .size(40.dp),
                shape = CircleShape,
                colors = EpidemicTheme.colors.buttonIconPrimary,
            )
        }
    }
}

/**
 * Same layout as PostDownloadUpsellDialog with sound-effect upgrade strings; the button only
 * dismisses and starts no upgrade flow itself.
 */
@Composable
fun NoSfxDownloadsAllowedDialog(
    coverArtUrls: CoverArtUrls,
    onDismiss: () -> Unit,
) {
    EpidemicAlertDialog(
        onDismissRequest = onDismiss,
    ) {
        Column {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                EpidemicAsyncImage(
                    coverArtUrls.bestForSize(128.dp),
                    contentDescription = stringResource(R.string.alt_text_track_coverart),
                    modifier = Modifier.size(128.dp),
                    contentScale = ContentScale.Fit,
                )
            }

            Text(
                text = stringResource(R.string.general_dialog_upgrade_for_sfx_title),
                modifier = Modifier.padding(top = 24.dp),
                color = EpidemicTheme.colors.textPrimary,
                style = EpidemicTheme.typography.h5,
            )
            Text(
                text = stringResource(R.string.general_dialog_upgrade_for_sfx_body),
                modifier = Modifier.padding(top = 12.dp),
                color = EpidemicTheme.colors.textSecondary,
                style = EpidemicTheme.typography.bodySecondary,
            )
            EpidemicButton(
                content = { Text(stringResource(R.string.general_dialog_upgrade_for_sfx_button)) },
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth(),
                type = ButtonType.MEDIUM,
                onClick = onDismiss,
            )
        }
    }
}

/**
 * Dialog showing how many downloads remain. remaining is not checked, so zero or negative values
 * go straight into the plural strings.
 */
@Composable
fun DownloadsLeftDialog(
    remaining: Int,
    renewalDate: String?,
    onDismiss: () -> Unit,
) {
    EpidemicAlertDialog(
        onDismissRequest = onDismiss,
    ) {
        Column {
            // remaining is passed twice: the first picks the plural form and the second fills the
            // placeholder. For example, 10 selects the "other" form in English and shows 10, while
            // 1 selects the "one" form.
            Text(
                text = TextRef.pluralsRes(
                    R.plurals.general_dialog_downloads_left_notification_title,
                    remaining,
                    remaining,
                ).resolve(),
                color = EpidemicTheme.colors.textPrimary,
                style = EpidemicTheme.typography.h5,
            )
            // The body uses the same plural selection as the title, so both agree on singular or
            // plural.
            Text(
                text = TextRef.pluralsRes(
                    R.plurals.general_dialog_downloads_left_notification_body,
                    remaining,
                    remaining,
                ).resolve(),
                modifier = Modifier.padding(top = 12.dp),
                color = EpidemicTheme.colors.textSecondary,
                style = EpidemicTheme.typography.bodySecondary,
            )

            // Same optional renewal line as in NoDownloadsLeftDialog; a null renewalDate hides it.
            if (renewalDate != null) {
                Text(
                    text = stringResource(R.string.general_dialog_downloads_left_notification_renews, renewalDate),
                    color = EpidemicTheme.colors.textSecondary,
                    style = EpidemicTheme.typography.bodySecondary,
                )
            }

            EpidemicButton(
                content = { Text(stringResource(R.string.general_dialog_downloads_left_notification_button_label)) },
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth(),
                type = ButtonType.MEDIUM,
                onClick = onDismiss,
            )
        }
    }
}

/**
 * Fullscreen explanation shown before the notification permission request. Allow, deny and dismiss
 * each go to their own callback on state, and only allow receives the activity.
 */
@Composable
fun NotificationPermissionRationaleDialog(state: NotificationPermissionRationaleState) {
    // The activity is read during composition so the click lambda below can pass it on; a
    // CompositionLocal cannot be read inside onClick.
    val activity = LocalActivity.current
    EpidemicFullscreenAlertDialog(
        onDismissRequest = state.onDismiss,
    ) {
        Column {
            // weight(1f) lets the image area take the height the text column leaves; the text part
            // sizes to its content.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.TopStart,
            ) {
                // Crop fills the full width and cuts off the excess height. The image is
                // decorative, so it has no content description.
                Image(
                    painter = painterResource(R.drawable.permission_image),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Crop,
                )
                // The close button is aligned to the top end of the image box, so it overlays the
                // image, and it calls state.onDismiss rather than onClickDeny.
                EpidemicIconButton(
                    content = { Icon(Icons.Default.Close, null) },
                    onClick = state.onDismiss,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 12.dp, end = 12.dp)
                        .size(40.dp),
                    shape = CircleShape,
                    colors = EpidemicTheme.colors.buttonIconPrimary,
                )
            }
            // background comes before padding, so the coloured area includes the 32/48 dp padding.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(EpidemicTheme.colors.backgroundElevation)
                    .padding(horizontal = 32.dp, vertical = 48.dp),
            ) {
                // The caption is uppercased in code, not in the resource, so the translated string
                // stays in normal case.
                Text(
                    text = stringResource(R.string.screen_notification_permission_title).uppercase(),
                    color = EpidemicTheme.colors.textSecondary,
                    style = EpidemicTheme.typography.caption,
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    text = stringResource(R.string.screen_notification_permission_subtitle),
                    color = EpidemicTheme.colors.textPrimary,
                    style = EpidemicTheme.typography.h4,
                )
                Spacer(Modifier.height(12.dp))
                Text(
                    text = stringResource(R.string.screen_notification_permission_description),
                    color = EpidemicTheme.colors.textSecondary,
                    style = EpidemicTheme.typography.bodySecondary,
                )
                Spacer(Modifier.height(32.dp))
                // Tapping allow only forwards the activity to state.onClickAllow; this composable
                // does not close itself.
                EpidemicButton(
                    onClick = { state.onClickAllow(activity) },
                    modifier = Modifier.fillMaxWidth(),
                    content = { Text(stringResource(R.string.screen_notification_permission_button_positive_text)) },
                    colors = EpidemicTheme.colors.buttonTextPrimary,
                )
                Spacer(Modifier.height(16.dp))
                // Deny is a separate callback from dismiss, so the caller can tell an explicit
                // refusal apart from back or the close button.
                EpidemicButton(
                    onClick = state.onClickDeny,
                    modifier = Modifier.fillMaxWidth(),
                    content = { Text(stringResource(R.string.screen_notification_permission_button_negative_text)) },
                    colors = EpidemicTheme.colors.buttonTextSecondary,
                )
            }
        }
    }
}

/**
 * Confirmation before removing a safelisted channel; state supplies the channel title, the
 * validity text and both callbacks.
 */
@Composable
fun ConfirmRemoveSafelistedChannelDialog(
    state: ConfirmRemoveSafelistedChannelState,
) {
    // remember(state) keeps the same lambda object while state is unchanged and builds a new one
    // for a new state. The lambda reads state.onDismiss only when it runs.
    val onDismiss = remember(state) { { state.onDismiss() } }
    EpidemicAlertDialog(
        onDismissRequest = onDismiss,
    ) {
        Column {
            Text(
                text = stringResource(R.string.general_dialog_safelist_removal_confirm_title),
                color = EpidemicTheme.colors.textPrimary,
                style = EpidemicTheme.typography.h5,
            )
            // channelTitle fills the first info string and validFrom the second; both are inserted
            // as they are, with no formatting here.
            Text(
                text = stringResource(R.string.general_dialog_safelist_removal_confirm_info1, state.channelTitle),
                modifier = Modifier.padding(top = 12.dp),
                color = EpidemicTheme.colors.textSecondary,
                style = EpidemicTheme.typography.bodySecondary,
            )
            Text(
                text = stringResource(R.string.general_dialog_safelist_removal_confirm_info2, state.validFrom),
                modifier = Modifier.padding(top = 12.dp),
                color = EpidemicTheme.colors.textSecondary,
                style = EpidemicTheme.typography.bodySecondary,
            )
            Spacer(Modifier.height(24.dp))
            // Negative colours mark removal as destructive. Confirm only calls
            // state.onClickConfirm, so the dialog stays until the caller stops composing it.
            EpidemicButton(
                onClick = state.onClickConfirm,
                modifier = Modifier.fillMaxWidth(),
                content = { Text(stringResource(R.string.general_dialog_safelist_removal_confirm_button_label)) },
                colors = EpidemicTheme.colors.buttonTextNegative,
            )
            Spacer(Modifier.height(12.dp))
            // Cancel uses state.onDismiss directly, not the remembered wrapper, but both end in
            // the same callback.
            EpidemicButton(
                onClick = state.onDismiss,
                modifier = Modifier.fillMaxWidth(),
                content = { Text(stringResource(R.string.general_dialog_safelist_removal_confirm_cancel_button_label)) },
                colors = EpidemicTheme.colors.buttonTextSecondary,
            )
        }
    }
}

/**
 * Each preview runs its dialog inside PreviewBase(true) with no-op callbacks, so buttons do
 * nothing in the preview.
 */
@Preview
@Composable
fun PreviewPromoteNewFeatureDialog() {
    PreviewBase(true) {
        PromoteNewFeatureDialog(
            feature = NewFeature.REBRAND,
            onDismiss = {},
        )
    }
}

/**
 * Subscription branch with no renewal date, so the renewal line is absent.
 */
@Preview
@Composable
fun PreviewNoDownloadsLeftSubscribeDialog() {
    PreviewBase(true) {
        NoDownloadsLeftDialog(
            upsellType = FeatureAccessUpsell.Type.SUBSCRIPTION,
            renewalDate = null,
            onDismiss = {},
        )
    }
}

/**
 * Plan-change branch with a renewal date, so both when branches and the renewal line are covered
 * by the two previews.
 */
@Preview
@Composable
fun PreviewNoDownloadsLeftUpgradeDialog() {
    PreviewBase(true) {
        NoDownloadsLeftDialog(
            upsellType = FeatureAccessUpsell.Type.PLAN_CHANGE,
            renewalDate = "2023-04-01",
            onDismiss = {},
        )
    }
}

/**
 * Sample cover art comes from previewCoverArtUrls, built with the preview's Context.
 */
@Preview
@Composable
fun PreviewUpsellDialog() {
    PreviewBase(true) {
        PostDownloadUpsellDialog(
            coverArtUrls = previewCoverArtUrls(LocalContext.current),
            onDismiss = {},
        )
    }
}

/**
 * A count of 10 shows the plural title and body together with the renewal line.
 */
@Preview
@Composable
fun PreviewDownloadsLeftDialog() {
    PreviewBase(true) {
        DownloadsLeftDialog(
            remaining = 10,
            renewalDate = "2023-04-01",
            onDismiss = {},
        )
    }
}

/**
 * All three callbacks are no-ops; onDisplayed still runs once through LaunchedEffect.
 */
@Preview
@Composable
fun PreviewAppReviewDialog() {
    PreviewBase(true) {
        AppReviewDialog(
            onConfirm = {},
            onDismiss = {},
            onDisplayed = {},
        )
    }
}

/**
 * Uses the same sample cover art as the upsell preview.
 */
@Preview
@Composable
fun PreviewNoSfxDownloadsDialog() {
    PreviewBase(true) {
        NoSfxDownloadsAllowedDialog(
            coverArtUrls = previewCoverArtUrls(LocalContext.current),
            onDismiss = {},
        )
    }
}

/**
 * The state is built with no-op lambdas, so allow never uses the activity here.
 */
@Preview
@Composable
fun PreviewNotificationPermissionRationaleDialog() {
    PreviewBase(true) {
        NotificationPermissionRationaleDialog(
            NotificationPermissionRationaleState(
                onClickAllow = {},
                onClickDeny = {},
                onDismiss = {},
            ),
        )
    }
}

/**
 * Sample title and validity strings fill the two info placeholders.
 */
@Preview
@Composable
fun PreviewConfirmRemoveSafelistedChannelDialog() {
    PreviewBase(true) {
        ConfirmRemoveSafelistedChannelDialog(
            ConfirmRemoveSafelistedChannelState(
                channelTitle = "Sample Channel",
                validFrom = "01.01.2024",
                onClickConfirm = {},
                onDismiss = {},
            ),
        )
    }
}
