package com.alnevel.player.feature.player

import com.alnevel.player.model.RelatedTracksContext
import com.alnevel.player.model.Track
import com.alnevel.player.model.TrackListId
import com.alnevel.player.model.toQueue
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import kotlinx.coroutines.flow.update

/**
 * A class responsible for loading and updating the list of related music tracks.
 *
 * It interacts with the [viewModel] to fetch similar tracks based on the provided [track]'s ID,
 * handles the success or failure of the asynchronous operation,
 * and then updates the ViewModel's state with the loaded [Result]
 * containing a [com.alnevel.player.model.Queue] of related tracks.
 *
 * @property viewModel The [PlayerViewModel] instance used for performing
 *                     the data loading and state updates.
 * @property track The [Track] for which related tracks are to be loaded.
 */
internal class RelatedTracksLoader(
    private val viewModel: PlayerViewModel,
    private val track: Track
) {
    /**
     * Fetches related tracks for the given [track] ID using the [viewModel].
     *
     * The result of the operation, either a [com.alnevel.player.model.Queue]
     * or a failure, is then used to update the [viewModel]'s `relatedTracks` state property.
     */
    suspend fun load() {
        // A Failure passes through unchanged. A Success is wrapped into a queue whose context ties
        // it to this track, with TrackListId.new() called on every load.
        val result = when (val tracks = viewModel.getSimilarTracks(track.id)) {
            is Success -> Success(
                tracks.success.toQueue(
                    RelatedTracksContext(track, TrackListId.new())
                )
            )
            is Failure -> tracks
        }
        // The previous relatedTracks stays visible until this point. A failure then replaces any
        // earlier successful result.
        viewModel._state.update {
            it.copy(related = result)
        }
    }
}
