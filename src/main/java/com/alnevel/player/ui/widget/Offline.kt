/*
 * Draws offline-availability indicators and an offline notice with Compose. OfflineIcon turns an
 * OfflineIconState into a 12dp indicator: the offline drawable tinted active for Available, a
 * spinner for Downloading, and the same drawable tinted disabled for Pending. OfflineNotice stacks
 * a header, a body and a button that navigates to SavedScreenDestination through the controller
 * read from LocalNavHostController. The two previews render each icon state and the notice.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.alnevel.player.R
import com.alnevel.player.app.LocalNavHostController
import com.alnevel.player.navigation.destinations.SavedScreenDestination
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.theme.EpidemicTheme
import com.ramcosta.composedestinations.navigation.navigate

@Composable
fun OfflineIcon(
    state: OfflineIconState,
    modifier: Modifier = Modifier,
    progressStrokeWidth: Dp = 2.5.dp
) {
    // The same size is used by all three branches, so switching state swaps the visual without
    // changing the layout footprint.
    val size = 12.dp

    // The else branch emits no composable, so any other state draws nothing and takes no space in
    // the caller's layout.
    when (state) {
        OfflineIconState.Available -> {
            val offlineIcon = painterResource(R.drawable.ic_offline_indicator)
            val offlineIconDescription =
                stringResource(R.string.general_offline_icon_available_alt)
            Icon(
                painter = offlineIcon,
                contentDescription = offlineIconDescription,
                modifier = modifier.size(size),
                tint = EpidemicTheme.colors.iconActive
            )
        }
        OfflineIconState.Downloading -> {
            // No progress value is passed, so this is the indeterminate spinner.
            // progressStrokeWidth is read only here, and iconDisabled serves as its track colour.
            CircularProgressIndicator(
                modifier = modifier.size(size),
                color = EpidemicTheme.colors.iconSecondary,
                strokeWidth = progressStrokeWidth,
                backgroundColor = EpidemicTheme.colors.iconDisabled
            )
        }
        // Same drawable as Available. Pending differs only by the disabled tint and the
        // "unavailable" content description, so screen readers can tell the two apart even though
        // the shapes match.
        OfflineIconState.Pending -> {
            val offlineIcon = painterResource(R.drawable.ic_offline_indicator)
            val offlineIconDescription =
                stringResource(R.string.general_offline_icon_unavailable_alt)
            Icon(
                painter = offlineIcon,
                contentDescription = offlineIconDescription,
                modifier = modifier.size(size),
                tint = EpidemicTheme.colors.iconDisabled
            )
        }
        else -> {}
    }
}

@Composable
@Preview
fun OfflineStateIconPreview() {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A fixed 100dp row width with SpaceBetween pushes the label left and the icon right. The
        // three icons line up in one column whatever the label length, and the 4dp Spacer keeps a
        // minimum gap.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier.width(100.dp)
        ) {
            Text(
                text = "Available :",
                style = EpidemicTheme.typography.helperPrimary,
                color = EpidemicTheme.colors.textPrimary
            )
            Spacer(modifier = Modifier.width(4.dp))
            // Uses the default modifier and the 2.5dp stroke width, so it shows the icon as most
            // callers would get it.
            OfflineIcon(state = OfflineIconState.Available)
        }

        Spacer(modifier = Modifier.height(16.dp))

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier.width(100.dp)
        ) {
            Text(
                text = "Downloading :",
                style = EpidemicTheme.typography.helperPrimary,
                color = EpidemicTheme.colors.textPrimary
            )
            Spacer(modifier = Modifier.width(4.dp))
            OfflineIcon(state = OfflineIconState.Downloading)
        }

        Spacer(modifier = Modifier.height(16.dp))

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier.width(100.dp)
        ) {
            Text(
                text = "Pending :",
                style = EpidemicTheme.typography.helperPrimary,
                color = EpidemicTheme.colors.textPrimary
            )
            Spacer(modifier = Modifier.width(4.dp))
            OfflineIcon(state = OfflineIconState.Pending)
        }
    }
}

@Composable
fun OfflineNotice(
    modifier: Modifier = Modifier,
) {
    // CompositionLocal.current can only be read during composition, not inside the non-composable
    // onClick lambda. So the controller is captured here and used later by the click handler.
    val navController = LocalNavHostController.current

    // The caller's modifier is applied only to this Column. The children are centered horizontally
    // within whatever width it gives them.
    Column(modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.general_offline_notice_header),
            style = EpidemicTheme.typography.h4,
            color = EpidemicTheme.colors.textPrimary
        )
        Spacer(modifier = Modifier.height(8.dp))
        // horizontalAlignment only centers the Text box. textAlign is also needed so that each
        // wrapped line of a multi-line body is centered.
        Text(
            text = stringResource(R.string.general_offline_notice_body),
            style = EpidemicTheme.typography.bodySecondary,
            color = EpidemicTheme.colors.textSecondary,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(24.dp))
        // No navigation options are passed, so a click simply requests SavedScreenDestination from
        // whichever screen is hosting this notice.
        EpidemicButton(
            onClick = {
                navController.navigate(direction = SavedScreenDestination)
            },
            type = ButtonType.MEDIUM,
            colors = EpidemicTheme.colors.buttonTextSecondary
        ) {
            Text(text = stringResource(R.string.go_to_offline_saved_tab))
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun PreviewOfflineNotice() {
    PreviewBase {
        OfflineNotice()
    }
}
