/*
 * Maps a nullable SimplePlatform navigation argument between Bundle, SavedStateHandle and route
 * representations. The injected serializer gives the route text, which is then percent-encoded.
 * Null is written as an already-encoded marker, and parseValue compares against its decoded form
 * before trying to deserialize. Every other value goes through the serializer and is cast back to
 * SimplePlatform.
 */
package com.alnevel.player.navigation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.alnevel.player.model.SimplePlatform
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class SimplePlatformNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<SimplePlatform?>() {

    override fun put(bundle: Bundle, key: String, value: SimplePlatform?) {
        bundle.putParcelable(key, value)
    }

    override fun get(bundle: Bundle, key: String): SimplePlatform? {
        return bundle.getParcelable<Parcelable>(key) as SimplePlatform?
    }

    override fun parseValue(value: String): SimplePlatform? {
        // Decoded marker used in routes for a null argument
        return if (value == "\u0002null\u0003") {
            null
        } else {
            // The non-null cast requires the serializer to return a SimplePlatform for any string
            // other than the marker.
            stringSerializer.fromRouteString(value) as SimplePlatform
        }
    }

    override fun serializeValue(value: SimplePlatform?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            encodeForRoute(stringSerializer.toRouteString(value))
        }
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): SimplePlatform? {
        return savedStateHandle[key]
    }
}
