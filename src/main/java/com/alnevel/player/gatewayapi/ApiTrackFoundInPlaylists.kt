/*
 * Holds one track id and a list of playlist ids; kotlinx.serialization uses the property names as
 * field names.
 */
package com.alnevel.player.gatewayapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiTrackFoundInPlaylists(val trackId:Int, val playlistIds:List<Int>)
