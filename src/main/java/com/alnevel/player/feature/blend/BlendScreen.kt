/*
 * Shows one blend: BlendScreen collects the view model's state flow and passes each value to
 * Content, which picks what to draw inside an app bar scaffold. A success state gives a scrolling
 * header and track list, a failure state gives an error view with retry, and a null state gives a
 * loading view. The preview functions wrap Content in PreviewBase.
 */
package com.alnevel.player.feature.blend

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.alnevel.player.R
import com.alnevel.player.app.LoggedInNavGraph
import com.alnevel.player.model.Blend
import com.alnevel.player.ui.EpidemicAsyncImage
import com.alnevel.player.ui.bestForSize
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.widget.AppBarScaffold
import com.alnevel.player.ui.widget.CoverPlayButtonData
import com.alnevel.player.ui.widget.ErrorFull
import com.alnevel.player.ui.widget.PageHeaderRich
import com.alnevel.player.ui.widget.LoadingFull
import com.alnevel.player.ui.widget.trackListView
import com.alnevel.player.util.pluralResource

@LoggedInNavGraph
@Composable
fun BlendScreen(slug: Blend.Slug, model: BlendViewModel = hiltViewModel()) {
	// collectAsState recomposes this screen each time the flow emits, so Content always gets the
	// latest state.
	val state = model.viewState.collectAsState().value
	Content(state)
}

@Composable
internal fun Content(state: BlendViewModel.ViewState?) {
	AppBarScaffold { innerPadding ->
		when (state) {
			is BlendViewModel.ViewState.Success -> {
				LazyColumn(Modifier.fillMaxSize()) {
					item {
						PageHeaderRich(
							title = state.name,
							overline = stringResource(R.string.screen_blend_overline),
							subtitle = pluralResource(R.plurals.general_amount_tracks, state.tracks.size),
							imageContent = {
								EpidemicAsyncImage(
									image = state.coverArt.bestForSize(200.dp),
									contentDescription = null,
									modifier = Modifier.matchParentSize(),
								)
							},
							playButton = CoverPlayButtonData(false, onClick = state.onClickHeaderPlay),
						)
					}
					// Tracks are added to the same lazy list after the header item, so the header
					// scrolls away with them.
					trackListView(state.tracks)
				}
			}
			is BlendViewModel.ViewState.Failure -> {
				ErrorFull(
					modifier = Modifier.padding(top = 40.dp),
					onClickRetry = state.onClickRetry,
				)
			}
			// Null stands for a state that has not arrived yet.
			null -> LoadingFull()
		}
	}
}

@Composable
private fun PreviewBlend() {
	PreviewBase {
	}
}

@Composable
private fun PreviewFailure() {
	PreviewBase {
		// The empty lambda makes retry do nothing in the preview.
		Content(
			state = BlendViewModel.ViewState.Failure { },
		)
	}
}
