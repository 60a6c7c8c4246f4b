/*
 * Carries a nullable Blend.Slug as a navigation argument. Bundle and SavedStateHandle reads and
 * writes pass the Parcelable object as is. Route strings go through the injected serializer, with
 * a fixed marker standing for null.
 */
package com.alnevel.player.navigation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.alnevel.player.model.Blend
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class SlugNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) :  DestinationsNavType<Blend.Slug?>() {

    override fun get(
        bundle: Bundle,
        key: String,
    ): Blend.Slug? {
        return bundle.getParcelable(key)
    }

    override fun put(
        bundle: Bundle,
        key: String,
        value: Blend.Slug?,
    ) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): Blend.Slug? {
        // This is the control-character form of the marker that serializeValue writes; any other
        // text must deserialize to a Blend.Slug or the cast throws.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            stringSerializer.fromRouteString(value) as Blend.Slug
        }
    }

    override fun serializeValue(value: Blend.Slug?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            // encodeForRoute escapes the serialized text so it can sit inside a route.
            encodeForRoute(stringSerializer.toRouteString(value))
        }
    }

    override fun get(
        savedStateHandle: SavedStateHandle,
        key: String,
    ): Blend.Slug? {
        return savedStateHandle[key]
    }
}
