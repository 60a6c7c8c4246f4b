/*
 * Pages soundmatch recommendations for one uploaded file on top of AbstractPager. getPage fetches
 * a page at an offset, getData extracts its tracks, mergeData appends them to the loaded list, and
 * getNextOffset decides whether another page follows.
 */
package com.alnevel.player.recommender

import com.alnevel.player.model.SoundmatchRecommendationsResult
import com.alnevel.player.model.Track
import com.alnevel.player.model.UploadFileId
import com.alnevel.player.util.AbstractPager

class SoundmatchRecommendationPager(
    private val getSoundmatchRecommendations: GetSoundmatchRecommendations,
    private val fileId: UploadFileId,
    initialData: List<Track>?,
    prefetchDistance: Int,
    private val pageSize: Int,
) :
    AbstractPager<SoundmatchRecommendationsResult, List<Track>, Unit>(
        initialData,
        1,
        prefetchDistance,
        Unit
    ) {

    /**
     * An index counts as loaded only while it lies inside the current track list, so nothing is
     * loaded before any data arrives.
     */
    override fun InnerState<List<Track>, Unit>.hasLoaded(index: Int) =
        index in (pagerState.data ?: emptyList()).indices

    override suspend fun getPage(offset: Int): SoundmatchRecommendationsResult? {
        return getSoundmatchRecommendations(
            params = fileId,
            page = offset,
            pageSize = pageSize,
        ).success
    }

    override fun getData(page: SoundmatchRecommendationsResult): List<Track> {
        return page.data
    }

    override fun mergeData(old: List<Track>, fresh: List<Track>): List<Track> {
        return old + fresh
    }

    /**
     * Offsets are page numbers: page 2 of 5 gives 3, while page 5 of 5 gives null, which ends
     * paging.
     */
    override fun getNextOffset(page: SoundmatchRecommendationsResult): Int? {
        return if (page.page < page.totalPages) page.page + 1 else null
    }
}
