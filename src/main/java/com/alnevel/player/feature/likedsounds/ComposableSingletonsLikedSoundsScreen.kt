/*
 * Keeps composable lambdas as top-level values that the liked sounds screen and its previews pass
 * as content slots. One draws the liked heart icon filling its box, tinted with the theme's liked
 * colour. Another draws the section title inside a lazy list. The last three show the screen in
 * its success, loading and error states. Those three use fixed preview data, and every callback
 * they pass is NOOP.
 */
package com.alnevel.player.feature.likedsounds

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.alnevel.player.R
import com.alnevel.player.ui.NOOP
import com.alnevel.player.ui.Previews
import com.alnevel.player.ui.theme.EpidemicTheme

/**
 * Composable lambdas used by the liked sounds screen and its previews.
 */

@Suppress("ClassName", "TopLevelPropertyNaming")
internal val `lambda-1`: @Composable BoxScope.() -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_favorite),
        contentDescription = null,
        modifier = Modifier.matchParentSize(),
        tint = EpidemicTheme.colors.iconLiked
    )
}

/**
 * The receiver is LazyItemScope, so this title can only be a list item. The two padding calls add
 * 16dp on the top, left and right, and none below.
 */
@Suppress("ClassName", "TopLevelPropertyNaming")
internal val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(R.string.screen_liked_sounds_more_of_what_you_like_title),
        modifier = Modifier
            .padding(top = 16.dp)
            .padding(horizontal = 16.dp),
        style = EpidemicTheme.typography.h5
    )
}

/**
 * Liked and suggested tracks share one preview list, and trackCount is fixed at 100. Playing a
 * liked track calls NOOP, so taps do nothing here.
 */
@Suppress("ClassName", "TopLevelPropertyNaming")
internal val `lambda-3`: @Composable () -> Unit = {
    LikedSoundsSuccess(
        success = LikedSoundsViewModel.ViewState.Success(
            trackCount = 100,
            likedTracks = Previews.trackViewListPreview,
            moreOfWhatYouLikeTracks = Previews.trackViewListPreview,
            onClickPlay = ::NOOP
        )
    )
}

/**
 * Gives Loading to LikedSoundsContent, which chooses what to draw from the state.
 */
@Suppress("ClassName", "TopLevelPropertyNaming")
internal val `lambda-4`: @Composable () -> Unit = {
    LikedSoundsContent(
        state = LikedSoundsViewModel.ViewState.Loading
    )
}

/**
 * Retry calls NOOP, so tapping retry in this preview does nothing.
 */
@Suppress("ClassName", "TopLevelPropertyNaming")
internal val `lambda-5`: @Composable () -> Unit = {
    LikedSoundsContent(
        state = LikedSoundsViewModel.ViewState.Error(
            onClickRetry = ::NOOP
        )
    )
}
