package com.alnevel.player.feature.filteredtracks

import androidx.compose.runtime.Composable

import com.alnevel.player.gatewayapi.EMSTestData
import com.alnevel.player.gatewayapi.toDomain
import com.alnevel.player.ui.NOOP
import com.alnevel.player.ui.Previews
import com.alnevel.player.ui.widget.FilterMenuData
import com.alnevel.player.ui.widget.FilterMenuItem

internal object ComposableSingletonsFilteredSFXListScreen {
    /**
     * first() throws on an empty apiSfxCategories list; unlike the music previews, no FilterType
     * argument is passed.
     */
    internal val lambda1: @Composable () -> Unit =
        {
            val category = EMSTestData.apiSfxCategories.first().toDomain()
            val filterData = FilterMenuData(1, ::NOOP, listOf(FilterMenuItem.SORT, FilterMenuItem.CATEGORIES, FilterMenuItem.DURATION))
            FilteredSFXListContent(
                category.name,
                category.backgroundColor,
                category.foregroundImage,
                Previews.trackViewListPreview,
                filterData,
                ::NOOP
            )
        }
}
