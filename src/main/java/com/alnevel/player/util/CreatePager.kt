/*
 * Builds a Pager for a key with the given prefetch distance and page size.
 */
package com.alnevel.player.util

interface CreatePager<Key, Result : Any> {
    operator fun invoke(
        key: Key,
        prefetchDistance: Int,
        pageSize: Int
    ): Pager<Result>
}
