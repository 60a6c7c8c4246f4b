package com.alnevel.player.player

/**
 * Config for media caching.
 * @param availableStorageRatio part of available storage that can be used.
 * @param minSizeBytes minimal size of the cache.
 * @param maxSizeBytes maximal size of the cache.
 */
data class MediaCacheSettings internal constructor(
    val availableStorageRatio: Double,
    val minSizeBytes: Long,
    val maxSizeBytes: Long,
) {

    init {
        // Zero is excluded, so some storage is always allowed. For example, 0.5 allows half.
        require(availableStorageRatio > 0 && availableStorageRatio <= 1) {
            "availableStorageRatio must be in the range 0..1 ($availableStorageRatio)"
        }

        require(minSizeBytes > 0) {
            "minSizeBytes must be positive ($minSizeBytes)"
        }

        // Equal bounds give a fixed cache size.
        require(maxSizeBytes >= minSizeBytes) {
            "maxSizeBytes must be at least as big as minSizeBytes ($minSizeBytes)"
        }
    }
}
