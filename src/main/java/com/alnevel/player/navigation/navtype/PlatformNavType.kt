/*
 * Carries a nullable Platform argument through navigation. It stores the Parcelable as is in a
 * Bundle and reads it back from a SavedStateHandle. For routes, it uses the injected serializer
 * plus encodeForRoute, and a percent-encoded marker stands for null. parseValue reverses
 * serializeValue: the decoded marker becomes null, and any other text goes back through
 * fromRouteString.
 */
package com.alnevel.player.navigation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.alnevel.player.model.Platform
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class PlatformNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<Platform?>() {

    override fun put(bundle: Bundle, key: String, value: Platform?) {
        bundle.putParcelable(key, value)
    }

    override fun get(bundle: Bundle, key: String): Platform? {
        return bundle.getParcelable<Parcelable>(key) as Platform?
    }

    override fun parseValue(value: String): Platform? {
        // Decoded marker used in routes for a null argument
        return if (value == "\u0002null\u0003") {
            null
        } else {
            // Text that the serializer turns into something other than a Platform throws at this
            // cast.
            stringSerializer.fromRouteString(value) as Platform
        }
    }

    override fun serializeValue(value: Platform?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            encodeForRoute(stringSerializer.toRouteString(value))
        }
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): Platform? {
        return savedStateHandle[key]
    }
}
