/*
 * Wraps the injected soundmatch recommendation fetcher in a SoundmatchRecommendationPager that
 * pages lists of tracks for one upload file id.
 */
package com.alnevel.player.recommender

import com.alnevel.player.model.Track
import com.alnevel.player.model.UploadFileId
import com.alnevel.player.util.CreatePager
import com.alnevel.player.util.Pager
import javax.inject.Inject

class CreateSoundmatchRecommendationPager @Inject constructor(
    private val getSoundmatchRecommendations: GetSoundmatchRecommendations,
) : CreatePager<UploadFileId, List<Track>> {
    /**
     * Each call builds a new pager that starts from its own state.
     */
    override fun invoke(key: UploadFileId, prefetchDistance: Int, pageSize: Int): Pager<List<Track>> {
        return SoundmatchRecommendationPager(
            getSoundmatchRecommendations,
            key,
            null,
            prefetchDistance,
            pageSize,
        )
    }
}
