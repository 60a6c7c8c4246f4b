/*
 * Draws the bottom navigation bar with one item per BottomNavDestination and navigates on tap. It
 * highlights the tab the screen provider reports as last selected. The nav controller and screen
 * provider come from composition locals, so this must run inside a composition that provides both.
 */
package com.alnevel.player.app

import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alnevel.player.ui.BorderPlacement
import com.alnevel.player.ui.singleBorder
import com.alnevel.player.ui.theme.EpidemicTheme
import com.ramcosta.composedestinations.navigation.navigate

@Composable
fun AppBottomNavigation() {
    val controller = LocalNavHostController.current
    val screenProvider = LocalScreenProvider.current
    // Selection follows this flow rather than the click itself. A tapped tab lights up only once
    // lastSelectedTab emits it.
    val selectedTab by screenProvider.lastSelectedTab.collectAsState()

    BottomNavigation(
        modifier = Modifier.singleBorder(1.dp, EpidemicTheme.colors.miscDivider, BorderPlacement.TOP),
        backgroundColor = EpidemicTheme.colors.backgroundBase
    ) {
        // Enum order sets the left-to-right order of the items.
        BottomNavDestination.entries.forEach { tab ->
            val selected = selectedTab == tab
            // Exactly one tab at most gets the primary icon color, and only when its enum value
            // equals the collected selected tab.
            val iconColor = if (selected) EpidemicTheme.colors.iconPrimary else EpidemicTheme.colors.iconSecondary

            // alwaysShowLabel is false and no label is given, so only icons show. Tests find each
            // item by its enum name, for example "Saved". launchSingleTop keeps a second copy of a
            // destination from stacking when it is already on top.
            BottomNavigationItem(
                selected = selected,
                modifier = Modifier.testTag(tab.name),
                alwaysShowLabel = false,
                onClick = { controller.navigate(direction = tab.direction) { launchSingleTop = true } },
                icon = {
                    Icon(
                        painter = painterResource(tab.icon),
                        contentDescription = stringResource(tab.description),
                        tint = iconColor
                    )
                },
            )
        }
    }
}
