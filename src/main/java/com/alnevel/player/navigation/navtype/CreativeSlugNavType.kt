/*
 * Moves a nullable Creative.Slug navigation argument between a Bundle, a SavedStateHandle and a
 * route string. Bundles hold the value as a Parcelable. Routes hold the injected serializer's
 * string form, percent-encoded, with null written as a fixed marker. serializeValue and parseValue
 * must change together, because each reads back exactly what the other writes.
 */
package com.alnevel.player.navigation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.alnevel.player.model.Creative
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class CreativeSlugNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<Creative.Slug?>() {

    override fun put(bundle: Bundle, key: String, value: Creative.Slug?) {
        bundle.putParcelable(key, value)
    }

    override fun get(bundle: Bundle, key: String): Creative.Slug? {
        // Casting to the nullable type lets a missing key come back as null, while a Parcelable of
        // any other class throws ClassCastException.
        return bundle.getParcelable<Parcelable>(key) as Creative.Slug?
    }

    override fun parseValue(value: String): Creative.Slug? {
        // Decoded marker used in routes for a null argument
        return if (value == "\u0002null\u0003") {
            null
        } else {
            // The non-null cast requires fromRouteString to return a Creative.Slug for every
            // string other than the marker.
            stringSerializer.fromRouteString(value) as Creative.Slug
        }
    }

    override fun serializeValue(value: Creative.Slug?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            encodeForRoute(stringSerializer.toRouteString(value))
        }
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): Creative.Slug? {
        return savedStateHandle[key]
    }
}
