/*
 * Converts a nullable Release.Slug navigation argument between Bundle, SavedStateHandle and
 * route-string forms. Bundles keep the Parcelable itself. Routes carry the injected serializer's
 * string, percent-encoded, with null sent as "%02null%03". parseValue returns null for that marker
 * after decoding and sends any other text to the serializer, so the marker must never be a valid
 * serialized slug.
 */
package com.alnevel.player.navigation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.alnevel.player.model.Release
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class ReleaseSlugNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<Release.Slug?>() {

    override fun put(bundle: Bundle, key: String, value: Release.Slug?) {
        bundle.putParcelable(key, value)
    }

    override fun get(bundle: Bundle, key: String): Release.Slug? {
        return bundle.getParcelable<Parcelable>(key) as Release.Slug?
    }

    override fun parseValue(value: String): Release.Slug? {
        // Decoded marker used in routes for a null argument
        return if (value == "\u0002null\u0003") {
            null
        } else {
            stringSerializer.fromRouteString(value) as Release.Slug
        }
    }

    override fun serializeValue(value: Release.Slug?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            encodeForRoute(stringSerializer.toRouteString(value))
        }
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): Release.Slug? {
        // Reads the stored value without a type check, so the result is null when the key is
        // absent.
        return savedStateHandle[key]
    }
}
