/*
 * Converts a nullable CuratedPlaylistSlug navigation argument to and from Bundle, SavedStateHandle
 * and route forms. Non-null values go through the injected serializer, and the result is
 * percent-encoded before it is placed in a route. Null is sent as "%02null%03", which parseValue
 * sees in its decoded form and maps back to null. Any other string is handed to the serializer.
 */
package com.alnevel.player.navigation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.alnevel.player.model.CuratedPlaylistSlug
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class CuratedPlaylistSlugNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<CuratedPlaylistSlug?>() {

    override fun put(bundle: Bundle, key: String, value: CuratedPlaylistSlug?) {
        bundle.putParcelable(key, value)
    }

    override fun get(bundle: Bundle, key: String): CuratedPlaylistSlug? {
        // A missing key gives null through the nullable cast.
        return bundle.getParcelable<Parcelable>(key) as CuratedPlaylistSlug?
    }

    override fun parseValue(value: String): CuratedPlaylistSlug? {
        // Decoded marker used in routes for a null argument
        return if (value == "\u0002null\u0003") {
            null
        } else {
            stringSerializer.fromRouteString(value) as CuratedPlaylistSlug
        }
    }

    override fun serializeValue(value: CuratedPlaylistSlug?): String {
        // The null marker is already percent-encoded, so it skips encodeForRoute.
        return if (value == null) {
            "%02null%03"
        } else {
            encodeForRoute(stringSerializer.toRouteString(value))
        }
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): CuratedPlaylistSlug? {
        return savedStateHandle[key]
    }
}
