package com.alnevel.player.feature.discover

import androidx.lifecycle.ViewModel
import com.alnevel.player.featured.GetFeaturedGenres
import com.alnevel.player.featured.GetFeaturedMoods
import com.alnevel.player.featured.GetFeaturedThemes
import com.alnevel.player.featured.GetFeaturedTopItems
import com.alnevel.player.featured.GetRecommendedGenres
import com.alnevel.player.likedsounds.GetLikedTrackIds
import com.alnevel.player.model.BlendMetadata
import com.alnevel.player.model.FeaturedTopItem
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Genre
import com.alnevel.player.model.Mood
import com.alnevel.player.model.MoreOfWhatYouLikeContext
import com.alnevel.player.model.Queue
import com.alnevel.player.model.RecommendedCuratedPlaylistsMetadata
import com.alnevel.player.model.SfxCategory
import com.alnevel.player.model.SoundEffect
import com.alnevel.player.model.Theme
import com.alnevel.player.model.TopSoundEffectsContext
import com.alnevel.player.model.Track
import com.alnevel.player.personalization.GetBlends
import com.alnevel.player.personalization.GetRecommendedCuratedPlaylists
import com.alnevel.player.player.PlayerState
import com.alnevel.player.recommender.GetMoreOfWhatYouLike
import com.alnevel.player.tracks.GetTopSoundEffects
import com.alnevel.player.util.Result

/**
 * Every data source comes in through the constructor, so tests can replace each one independently.
 */
class DiscoverViewModel(
    private val getFeaturedTopItems: GetFeaturedTopItems,
    private val getMoreOfWhatYouLike: GetMoreOfWhatYouLike,
    private val getFeaturedThemes: GetFeaturedThemes,
    private val getFeaturedGenres: GetFeaturedGenres,
    private val getRecommendedGenres: GetRecommendedGenres,
    private val getFeaturedMoods: GetFeaturedMoods,
    private val getLikedTrackIds: GetLikedTrackIds,
    private val getTopSoundEffects: GetTopSoundEffects,
    private val getBlends: GetBlends,
    private val getRecommendedCuratedPlaylists: GetRecommendedCuratedPlaylists,
) : ViewModel() {

  private enum class SafelistingCTAState {
	ENABLED, DISABLED, DISMISSED;
  }

  /**
   * Each section holds its own Result, so one section can fail while others load. Null is the
   * default until a value is assigned. safelistingCTA alone starts as ENABLED rather than null.
   */
  private data class State(
	  val loadingSuccessful: Boolean,
	  val likedTrackIds: Set<Track.Id>,

	  val featuredTopItems: Result<List<FeaturedTopItem>, GatewayError>? = null,
	  val moreOfWhatYouLike: Result<Queue<MoreOfWhatYouLikeContext, Track>, GatewayError>? = null,
	  val safelistingCTA: SafelistingCTAState? = SafelistingCTAState.ENABLED,
	  val featuredThemes: Result<List<Theme>, GatewayError>? = null,
	  val featuredGenres: Result<List<Genre>, GatewayError>? = null,
	  val recommendedGenres: Result<List<Genre>, GatewayError>? = null,
	  val featuredMoods: Result<List<Mood>, GatewayError>? = null,
	  val featuredSfxCategories: Result<List<SfxCategory>, GatewayError>? = null,
	  val youtubeRecommendations: Result<List<ChannelRecommendations>, GatewayError>? = null,
	  val topSoundEffects: Result<Queue<TopSoundEffectsContext, SoundEffect>, GatewayError>? = null,
	  val recommendedCuratedPlaylists: Result<List<RecommendedCuratedPlaylistsMetadata>, GatewayError>? = null,
	  val blends: Result<List<BlendMetadata>, GatewayError>? = null,
	  val playerState: PlayerState,
  )

  sealed interface ViewState {
	/**
	 * Unlike Offline, this is a plain object, so its toString includes an identity hash instead of
	 * just the name.
	 */
	object Loading : ViewState
	data object Offline : ViewState
	/**
	 * Equality compares the retry lambda by reference, so two Error states built with different
	 * lambdas are never equal, even when both would retry the same way.
	 */
	data class Error(val onClickRetry: () -> Unit) : ViewState
	data class Loaded(val sections: List<Section>) : ViewState
  }
}
