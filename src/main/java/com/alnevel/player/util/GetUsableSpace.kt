package com.alnevel.player.util

import java.nio.file.Path

/**
 * Free bytes that can be allocated on the volume holding directory, or null when unknown.
 */
interface GetUsableSpace {
    suspend operator fun invoke(directory: Path): Long?
}
