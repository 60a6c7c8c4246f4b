/*
 * Handles a nullable PlaylistId navigation argument in its three forms: a Parcelable in a Bundle,
 * a value in a SavedStateHandle, and text in a route. A non-null value is serialized and then
 * percent-encoded. Null becomes a percent-encoded marker that parseValue recognises once the route
 * has been decoded. The two methods must keep the same marker.
 */
package com.alnevel.player.navigation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.alnevel.player.model.PlaylistId
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class PlaylistIdNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<PlaylistId?>() {

    override fun put(bundle: Bundle, key: String, value: PlaylistId?) {
        bundle.putParcelable(key, value)
    }

    override fun get(bundle: Bundle, key: String): PlaylistId? {
        return bundle.getParcelable<Parcelable>(key) as PlaylistId?
    }

    override fun parseValue(value: String): PlaylistId? {
        // Decoded marker used in routes for a null argument
        return if (value == "\u0002null\u0003") {
            null
        } else {
            stringSerializer.fromRouteString(value) as PlaylistId
        }
    }

    override fun serializeValue(value: PlaylistId?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            // The serializer's output is encoded so that characters with meaning in a route do not
            // split the argument.
            encodeForRoute(stringSerializer.toRouteString(value))
        }
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): PlaylistId? {
        return savedStateHandle[key]
    }
}
