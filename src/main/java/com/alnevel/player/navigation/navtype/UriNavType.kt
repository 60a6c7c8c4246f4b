/*
 * Handles a nullable android.net.Uri as a navigation argument. It is kept as a Parcelable in
 * Bundle and SavedStateHandle and as serialized, route-escaped text in routes, with a marker for
 * null.
 */
package com.alnevel.player.navigation.navtype

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class UriNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<Uri?>() {
    override fun get(bundle: Bundle, key: String): Uri? {
        return bundle.getParcelable(key)
    }

    override fun put(bundle: Bundle, key: String, value: Uri?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): Uri? {
        // Any text other than the marker is deserialized and cast to Uri; an unexpected type
        // throws.
        return if (value == "\u0002null\u0003") null else stringSerializer.fromRouteString(value) as Uri
    }

    override fun serializeValue(value: Uri?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            encodeForRoute(stringSerializer.toRouteString(value))
        }
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): Uri? {
        // Returns null when the handle holds nothing under key.
        return savedStateHandle[key]
    }
}
