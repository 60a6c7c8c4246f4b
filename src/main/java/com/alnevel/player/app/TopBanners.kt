/*
 * Shows a stack of banners at the top of the screen, built from the banner list in
 * BannerViewModel's state. TopBanners collects that state and passes its banners to
 * TopBannersContent. TopBannersContent takes the first item of each of four BannerData subtypes
 * and wraps each in AnimatedBanner, so the order on screen is fixed no matter how the list is
 * ordered. AnimatedBanner expands a slot when its item appears and shrinks it when the item goes,
 * and keeps the last item so the shrinking slot still has content to draw. Each banner is drawn
 * with the shared Banner widget, and a preview lets each banner type be toggled on and off.
 */
package com.alnevel.player.app

import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alnevel.player.R
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.resolve
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.Banner
import com.alnevel.player.ui.widget.ButtonType
import com.alnevel.player.ui.widget.EpidemicButton
import com.ioki.textref.TextRef

@Composable
internal fun TopBanners(model: BannerViewModel = hiltViewModel()) {
    // Because collectAsState is read through a delegate, every new state from the view model
    // recomposes the banners with the current list.
    val state by model.state.collectAsState()
    TopBannersContent(state.banners)
}

@Composable
internal fun TopBannersContent(
    list: List<BannerViewModel.BannerData>,
) {
    // The order of the four AnimatedBanner calls below sets the vertical order. Extra items of the
    // same subtype after the first are ignored, and an empty list hides every slot.
    Column(Modifier.background(EpidemicTheme.colors.backgroundElevation)) {
        AnimatedBanner(
            list.filterIsInstance<BannerViewModel.BannerData.Offline>().firstOrNull(),
            false,
        ) { instance: BannerViewModel.BannerData.Offline ->
            OfflineBanner(onClick = instance.onClick)
        }
        AnimatedBanner(
            list.filterIsInstance<BannerViewModel.BannerData.GatewayAvailability>().firstOrNull(),
            false,
        ) { instance: BannerViewModel.BannerData.GatewayAvailability ->
            GatewayAvailabilityBanner(ref = instance.gatewayAvailabilityText)
        }
        // This is held in a val because the download counter slot below needs to know whether the
        // verify-email banner is present.
        val verifyEmail = list.filterIsInstance<BannerViewModel.BannerData.VerifyEmail>().firstOrNull()
        AnimatedBanner(
            verifyEmail,
            false,
        ) { instance: BannerViewModel.BannerData.VerifyEmail ->
            VerifyEmailBannerComponent(email = instance.userEmail, onClick = instance.onClickAction)
        }
        // A divider appears above the download counter only while a VerifyEmail item is in the
        // list, since that banner sits directly above it. The divider goes away as soon as the
        // item is removed, even if the verify-email banner is still shrinking.
        AnimatedBanner(list.filterIsInstance<BannerViewModel.BannerData.DownloadCounter>().firstOrNull(), verifyEmail != null) { instance: BannerViewModel.BannerData.DownloadCounter ->
            DownloadBanner(remaining = instance.remaining, onClickReadMore = instance.onClickAction)
        }
    }
}

@Composable
private fun <T : BannerViewModel.BannerData> AnimatedBanner(
    data: T?,
    showDivider: Boolean,
    content: @Composable (T) -> Unit,
) {
    // Keeps the last shown banner so it can still be drawn while it animates out
    var lastInstance by remember { mutableStateOf(data) }
    // Null is never written here. When data turns null, lastInstance keeps the previous item, so
    // the exit animation still shrinks real content instead of an empty box.
    LaunchedEffect(data) {
        if (data != null) {
            lastInstance = data
        }
    }
    // visible follows data, not lastInstance, so the slot starts to collapse on the same frame its
    // item leaves the list.
    androidx.compose.animation.AnimatedVisibility(
        visible = data != null,
        enter = expandVertically(),
        exit = shrinkVertically(),
    ) {
        // lastInstance is null only if data has been null since this slot was first composed. In
        // that case visible is false as well, so nothing is drawn.
        lastInstance?.let {
            if (showDivider) {
                // The Column stacks the divider above the banner, so both expand and shrink as one
                // block.
                Column {
                    Divider(color = EpidemicTheme.colors.miscDivider)
                    content(it)
                }
            } else {
                content(it)
            }
        }
    }
}

@Composable
internal fun OfflineBanner(
    onClick: (() -> Unit)?,
) {
    Banner(backgroundColor = EpidemicTheme.colors.backgroundElevation) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(id = R.drawable.ic_no_internet),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
            )
            Spacer(modifier = Modifier.width(10.dp))
            // With no click handler, the text cannot be tapped and uses the message string without
            // the action wording.
            if (onClick != null) {
                Text(
                    text = stringResource(id = R.string.general_banner_user_offline_error_with_action),
                    modifier = Modifier.clickable(onClick = onClick),
                    color = EpidemicTheme.colors.textPrimary,
                    style = EpidemicTheme.typography.helperSecondary,
                )
            } else {
                Text(
                    text = stringResource(id = R.string.general_banner_user_offline_error),
                    color = EpidemicTheme.colors.textPrimary,
                    style = EpidemicTheme.typography.helperSecondary,
                )
            }
        }
    }
}

@Composable
internal fun VerifyEmailBannerComponent(email: String, onClick: () -> Unit) {
    // The email is formatted into the full sentence here; the text below splits this sentence
    // around the email so the address can be styled differently.
    val emailBannerString = stringResource(id = R.string.general_banner_verify_email, email)
    Banner(
        actionButton = {
            val buttonColors = EpidemicTheme.colors.buttonTextGhostPrimary()
            EpidemicButton(onClick = onClick, type = ButtonType.SMALL, colors = buttonColors) {
                Text(text = stringResource(id = R.string.general_banner_verify_now))
            }
        },
        centralContent = {
            Text(
                text = buildAnnotatedString {
                    withStyle(SpanStyle(color = EpidemicTheme.colors.textSecondary)) {
                        append(emailBannerString.substringBefore(email))
                    }
                    // Only the address gets the helperPrimary typography and the primary text
                    // colour; the text around it keeps the secondary colour.
                    withStyle(EpidemicTheme.typography.helperPrimary.copy(color = EpidemicTheme.colors.textPrimary).toSpanStyle()) {
                        append(email)
                    }
                    withStyle(SpanStyle(color = EpidemicTheme.colors.textSecondary)) {
                        append(emailBannerString.substringAfter(email))
                    }
                },
                modifier = Modifier.align(Alignment.CenterStart),
            )
        },
    )
}

@Composable
internal fun GatewayAvailabilityBanner(
    ref: TextRef,
) {
    // The inverse background and inverse text colour make this banner stand out against the
    // elevated background of the column.
    Banner(backgroundColor = EpidemicTheme.colors.backgroundInverse) {
        Text(
            text = ref.resolve(),
            color = EpidemicTheme.colors.textInverse,
            style = EpidemicTheme.typography.helperPrimary,
        )
    }
}

@Composable
internal fun DownloadBanner(
    remaining: Int,
    onClickReadMore: () -> Unit,
) {
    Banner(
        actionButton = {
            val buttonColors = EpidemicTheme.colors.buttonTextGhostPrimary()
            EpidemicButton(onClick = onClickReadMore, type = ButtonType.SMALL, colors = buttonColors) {
                Text(text = stringResource(id = R.string.general_banner_readmore))
            }
        },
        centralContent = {
            Column {
                // A count of zero or less is shown in the secondary colour, so it reads dimmer
                // than a count that still has downloads left.
                val countColor = if (remaining > 0) {
                    EpidemicTheme.colors.textPrimary
                } else {
                    EpidemicTheme.colors.textSecondary
                }
                // remaining is passed twice: once to choose the plural form and once as the format
                // argument. With 72, the form for 72 is chosen and 72 is written into it.
                Text(
                    text = TextRef.pluralsRes(
                        R.plurals.general_banner_downloadcounter_remaining,
                        remaining,
                        remaining,
                    ).resolve(),
                    color = countColor,
                    style = EpidemicTheme.typography.helperPrimary,
                )
                Text(
                    text = stringResource(id = R.string.general_banner_downloadcounter_license),
                    color = EpidemicTheme.colors.textSecondary,
                    style = EpidemicTheme.typography.helperSecondary,
                )
            }
        },
    )
}

@Preview
@Composable
private fun PreviewInteractive() {
    PreviewBase(isDarkMode = true) {
        // The list starts empty, so the preview opens with every banner hidden until a toggle
        // button adds one.
        val previewItems = mutableStateListOf<BannerViewModel.BannerData>()

        // TopBannersContent reads the snapshot list, so each add or remove by a toggle recomposes
        // it and runs the expand or shrink animation.
        TopBannersContent(previewItems)

        PreviewToggle(
            data = BannerViewModel.BannerData.Offline {},
            list = previewItems,
        )

        PreviewToggle(
            data = BannerViewModel.BannerData.GatewayAvailability(TextRef.of("Nothing")),
            list = previewItems,
        )

        PreviewToggle(
            data = BannerViewModel.BannerData.VerifyEmail(
                userEmail = "test@mail.example",
                onClickAction = {},
            ),
            list = previewItems,
        )

        PreviewToggle(
            data = BannerViewModel.BannerData.DownloadCounter(
                remaining = 72,
                onClickAction = {},
            ),
            list = previewItems,
        )
    }
}

@Composable
internal fun PreviewToggle(
    data: BannerViewModel.BannerData,
    list: SnapshotStateList<BannerViewModel.BannerData>,
) {
    EpidemicButton(
        onClick = {
            if (list.contains(data)) {
                list.remove(data)
            } else {
                list.add(data)
            }
        },
        modifier = Modifier.padding(top = 16.dp),
        type = ButtonType.SMALL,
    ) {
        // The button label is the subtype's simple class name; toString turns a null simpleName
        // into the text "null".
        Text(text = data::class.simpleName.toString())
    }
}
