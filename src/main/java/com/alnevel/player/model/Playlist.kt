/*
 * Models a playlist by its track count and total length, which addTrack and removeTrack adjust
 * together by returning updated copies. Standard adds a name and is parcelable, while Liked is
 * not.
 */
package com.alnevel.player.model

import android.os.Parcelable
import com.alnevel.player.util.DurationParceler
import com.alnevel.player.util.InstantParceler
import java.time.Instant
import kotlin.time.Duration
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith

sealed interface Playlist {
  val id: PlaylistId
  val trackCount: Int
  val length: Duration
  val lastModified: Instant

  fun removeTrack(trackLength: Duration): Playlist
  fun addTrack(trackLength: Duration): Playlist

  @Parcelize
  data class Standard(
    override val id: PlaylistId,
    val name: String,
    override val trackCount: Int,
    override val length: @WriteWith<DurationParceler> Duration,
    override val lastModified: @WriteWith<InstantParceler> Instant,
  ) : Playlist, Parcelable {

    /**
     * lastModified is copied unchanged; e.g. 3 tracks of 9 min minus a 2 min track gives 2 tracks
     * of 7 min.
     */
    override fun removeTrack(trackLength: Duration): Standard =
      copy(id = id, trackCount = trackCount - 1, length = length - trackLength)

    override fun addTrack(trackLength: Duration): Standard =
      copy(id = id, trackCount = trackCount + 1, length = length + trackLength)
  }

  data class Liked(
    override val id: PlaylistId,
    override val trackCount: Int,
    override val length: Duration,
    override val lastModified: Instant,
  ) : Playlist {
    /**
     * Same arithmetic as Standard, on a type that is never parceled.
     */
    override fun removeTrack(trackLength: Duration): Liked =
      copy(id = id, trackCount = trackCount - 1, length = length - trackLength)

    override fun addTrack(trackLength: Duration): Liked =
      copy(id = id, trackCount = trackCount + 1, length = length + trackLength)
  }
}
