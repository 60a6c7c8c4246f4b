/*
 * Holds reusable composable lambdas for the saved screen: an account icon, an icon button around
 * it that navigates to the account destination, a primary page header and a loading row for lazy
 * lists, and preview content for a playlist row image, a full playlist row and the loaded saved
 * screen. The app bar button takes its ButtonColors from the caller and reads the navigation
 * controller from LocalNavHostController during composition, so it must be composed where that
 * local is provided. The lambda_7 and lambda_8 previews differ only in their items and their
 * enabled flags.
 */
package com.alnevel.player.feature.saved

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ButtonColors
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alnevel.player.R
import com.alnevel.player.app.LocalNavHostController
import com.alnevel.player.model.PlaylistId
import com.alnevel.player.navigation.destinations.AccountScreenDestination
import com.alnevel.player.ui.widget.EpidemicIconButton
import com.alnevel.player.ui.widget.LoadingItem
import com.alnevel.player.ui.widget.OfflineIconState
import com.alnevel.player.ui.widget.PageHeader
import com.alnevel.player.ui.widget.PageHeaderType
import com.ioki.textref.TextRef
import com.ramcosta.composedestinations.navigation.navigate

/**
 * Every field is a val in an object, so each lambda is created once and the same instance is
 * reused wherever it is passed, for example lambda_1 as the content of lambda_2 and lambda_5 as
 * the image of lambda_6.
 */
object ComposableSingletonsSavedScreenKt {

	// Account icon used as the content of the app bar button
	internal val lambda_1: @Composable () -> Unit = {
		Icon(
			painter = painterResource(
				id = R.drawable.ic_me
			),
			contentDescription = stringResource(
				id = R.string.screen_saved_icon_account_alt
			)
		)
	}

	// App bar button that opens the account screen
	internal val lambda_2: @Composable RowScope.(ButtonColors) -> Unit = { storedValue: ButtonColors ->
		val navController = LocalNavHostController.current
		EpidemicIconButton(
			onClick = {
				navController.navigate(
					direction = AccountScreenDestination
				)
			},
			modifier = Modifier.size(
				size = 40.dp
			),
			colors = storedValue,
			content = lambda_1
		)
	}

	/**
	 * Header for a lazy list item that shows the saved screen title resource with the PRIMARY
	 * header type; the LazyItemScope receiver means it can only be called as the content of a lazy
	 * list item.
	 */
	internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
		PageHeader(
			stringResource(
				id = R.string.screen_saved_title
			),
			PageHeaderType.PRIMARY
		)
	}

	/**
	 * Lazy list item that shows LoadingItem with its default arguments, for use as one entry of
	 * the saved screen list.
	 */
	internal val lambda_4: @Composable LazyItemScope.() -> Unit = {
		LoadingItem()
	}

	// Preview content
	internal val lambda_5: @Composable () -> Unit = {
		PlaylistRowImage(
			playlistItem = SavedPlaylistItem.UserPlaylist(
				title = TextRef.string(
					value = ""
				),
				subtitle = TextRef.string(
					value = ""
				),
				playlistImageId = PlaylistId(
					value = 1
				),
				playlistImageName = "",
				offlineIcon = null,
				onClick = {},
				enabled = false
			)
		)
	}

	/**
	 * Preview of a single editable row, with lambda_5 as its placeholder image. Clicks are empty,
	 * so nothing happens when the row is tapped.
	 */
	internal val lambda_6: @Composable () -> Unit = {
		PlaylistRow(
			image = lambda_5,
			titleText = "Playlist",
			subtitleText = "21 tracks",
			offlineState = OfflineIconState.Available,
			showChevron = true,
			onClick = {},
			enabled = false
		)
	}

	/**
	 * Preview where every item is disabled, including the Add entry, to show the
	 * fully locked screen.
	 */
	internal val lambda_7: @Composable () -> Unit = {
		SavedScreenContent(
			state = ViewState.Loaded(
				playlistItems = listOf(
					SavedPlaylistItem.Add(
						onClick = {},
						enabled = false
					),
					SavedPlaylistItem.LikedSounds(
						subtitle = TextRef.string(
							value = "123 tracks"
						),
						onClick = {},
						enabled = false
					),
					SavedPlaylistItem.UserPlaylist(
						title = TextRef.string(
							value = "Praylist"
						),
						subtitle = TextRef.string(
							value = "456 tracks"
						),
						playlistImageId = PlaylistId(
							value = 3
						),
						playlistImageName = "Praylist",
						offlineIcon = OfflineIconState.Available,
						onClick = {},
						enabled = false
					)
				)
			)
		)
	}

	/**
	 * Preview with mixed states: the Add entry and liked sounds are enabled, "My Playlist" is
	 * disabled with an Available offline icon, and "Praylist" is enabled with a Pending offline
	 * icon, so enabled and disabled rows and both offline icons appear side by side, unlike
	 * lambda_7 where all three items are disabled.
	 */
	internal val lambda_8: @Composable () -> Unit = {
		SavedScreenContent(
			state = ViewState.Loaded(
				playlistItems = listOf(
					SavedPlaylistItem.Add(
						onClick = {},
						enabled = true
					),
					SavedPlaylistItem.LikedSounds(
						subtitle = TextRef.string(
							value = "123 tracks"
						),
						onClick = {},
						enabled = true
					),
					SavedPlaylistItem.UserPlaylist(
						title = TextRef.string(
							value = "My Playlist"
						),
						subtitle = TextRef.string(
							value = "10 tracks"
						),
						playlistImageId = PlaylistId(
							value = 4
						),
						playlistImageName = "My Playlist",
						offlineIcon = OfflineIconState.Available,
						onClick = {},
						enabled = false
					),
					SavedPlaylistItem.UserPlaylist(
						title = TextRef.string(
							value = "Praylist"
						),
						subtitle = TextRef.string(
							value = "456 tracks"
						),
						playlistImageId = PlaylistId(
							value = 3
						),
						playlistImageName = "Praylist",
						offlineIcon = OfflineIconState.Pending,
						onClick = {},
						enabled = true
					)
				)
			)
		)
	}
}
