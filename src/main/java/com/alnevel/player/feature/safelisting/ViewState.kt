package com.alnevel.player.feature.safelisting

import com.alnevel.player.model.ImageUrl
import com.alnevel.player.ui.widget.ButtonState
import com.ioki.textref.TextRef

/**
 * Every variant carries a search bar, so it stays available whichever state is shown.
 */
sealed interface ViewState {

	val searchBar: SearchBar

	/**
	 * The state of the screen when the user isn't searching.
	 */
	data class NotSearching(
		override val searchBar: SearchBar,
		val safelistButtonState: ButtonState,
		val safelistOnClick: () -> Unit,
	) : ViewState

	/**
	 * The state of the screen when a search has found channels.
	 */
	data class ChannelsFound(
		override val searchBar: SearchBar,
		val channels: List<ChannelItem>,
	) : ViewState {
		/**
		 * The key is typed Any, so any value with stable equality can identify the item.
		 */
		data class ChannelItem(
			val key: Any,
			val imageUrl: ImageUrl,
			val title: String,
			val subtitle: TextRef,
			val onClick: () -> Unit,
		)
	}

	/**
	 * The state of the screen when a search has found no channels.
	 */
	data class NoChannelsFound(
		override val searchBar: SearchBar,
		val searchText: String,
	) : ViewState

	/**
	 * The state of the screen when the query is not valid; the search bar carries the message.
	 */
	data class ValidationError(
		override val searchBar: SearchBar,
	) : ViewState
}
