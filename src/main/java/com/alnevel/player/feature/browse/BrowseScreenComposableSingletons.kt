/*
 * Holds fixed composable lambdas for the browse screen: an 8dp lazy-list spacer, a 2dp tab
 * divider, the soundmatch search icon, and four BrowseContent renderings built from hand-made
 * ViewState values. Each lambda is a val of the object, so it is created once and the same
 * instance is returned on every read. The four BrowseContent lambdas differ only in pagerData:
 * Success with preview lists, null, Failure with GatewayError.Unknown and Failure with
 * GatewayError.Network. Every callback in them is ::NOOP, so clicks, retries and failure reporting
 * do nothing.
 */
package com.alnevel.player.feature.browse

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alnevel.player.R
import com.alnevel.player.model.GatewayError
import com.alnevel.player.ui.NOOP
import com.alnevel.player.ui.Previews
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Success

object ComposableSingletonsBrowseScreenKt {
    /**
     * The LazyItemScope receiver lets this be passed as item content in a lazy list, where it adds
     * an 8dp vertical gap.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = @Composable {
        Spacer(modifier = Modifier.height(8.dp))
    }

    internal val lambda_2: @Composable () -> Unit = @Composable {
        // The color is read from EpidemicTheme when composed, so the divider follows the active
        // theme's miscDivider color.
        TabRowDefaults.Divider(thickness = 2.dp, color = EpidemicTheme.colors.miscDivider)
    }

    internal val lambda_3: @Composable () -> Unit = @Composable {
        // The content description comes from a string resource so accessibility services can
        // announce the icon, and the tint uses the theme's iconPrimary color.
        Icon(
            painter = painterResource(id = R.drawable.ic_soundmatch_search),
            contentDescription = stringResource(id = R.string.screen_browse_soundmatch_icon_content_description),
            tint = EpidemicTheme.colors.iconPrimary
        )
    }

    internal val lambda_4: @Composable () -> Unit = @Composable {
        // The first two PagerData arguments are both BrowseTab.GENRES, and each preview theme is
        // wrapped in BrowseTheme with ::NOOP as its callback.
        BrowseContent(
            state = BrowseViewModel.ViewState(
                pagerData = Success(
                    BrowseViewModel.PagerData(
                        BrowseTab.GENRES,
                        BrowseTab.GENRES,
                        Previews.genresPreview,
                        Previews.moodsPreview,
                        Previews.themesPreview.map { BrowseTheme(it, ::NOOP) },
                        Previews.sfxCategoriesPreview,
                        ::NOOP
                    )
                ),
                onClickSearch = ::NOOP,
                onClickSoundmatchIcon = ::NOOP,
                retry = ::NOOP,
                onDisplayFailure = ::NOOP
            )
        )
    }

    internal val lambda_5: @Composable () -> Unit = @Composable {
        // Covers how BrowseContent renders when pagerData is null, which is neither a Success nor
        // a Failure.
        BrowseContent(
            state = BrowseViewModel.ViewState(
                pagerData = null,
                onClickSearch = ::NOOP,
                onClickSoundmatchIcon = ::NOOP,
                retry = ::NOOP,
                onDisplayFailure = ::NOOP
            )
        )
    }

    internal val lambda_6: @Composable () -> Unit = @Composable {
        // Pairs with the Network case below, so both gateway error kinds can be rendered side by
        // side.
        BrowseContent(
            state = BrowseViewModel.ViewState(
                pagerData = Failure(GatewayError.Unknown),
                onClickSearch = ::NOOP,
                onClickSoundmatchIcon = ::NOOP,
                retry = ::NOOP,
                onDisplayFailure = ::NOOP
            )
        )
    }

    internal val lambda_7: @Composable () -> Unit = @Composable {
        BrowseContent(
            state = BrowseViewModel.ViewState(
                pagerData = Failure(GatewayError.Network),
                onClickSearch = ::NOOP,
                onClickSoundmatchIcon = ::NOOP,
                retry = ::NOOP,
                onDisplayFailure = ::NOOP
            )
        )
    }
}
