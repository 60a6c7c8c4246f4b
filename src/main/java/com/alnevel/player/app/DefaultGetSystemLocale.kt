package com.alnevel.player.app

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import java.util.Locale
import javax.inject.Inject

/**
 * The device's first system locale, whatever locale the app itself resolves to.
 */
class DefaultGetSystemLocale @Inject constructor() : GetSystemLocale {
    override operator fun invoke(): Locale =
        ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0] ?: Locale.getDefault()
}
