/*
 * Holds the safelisting screen's internal state, keeping the latest channel search result paired
 * with the query string it came from.
 */
package com.alnevel.player.feature.safelisting

import androidx.compose.ui.text.input.TextFieldValue
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.YoutubeChannel
import com.alnevel.player.util.Result

internal data class State(
	val query: TextFieldValue,
	val lastQueryAndResult: Pair<String, Result<List<YoutubeChannel>, GatewayError>>?,
	val selectedChannel: YoutubeChannel?,
	val loadingSafelisting: Boolean,
	val errorText: String?,
)
