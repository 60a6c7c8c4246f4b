/*
 * Resolves the app's locale by parsing the language code string resource as a language tag.
 */
package com.alnevel.player.app

import android.content.Context
import com.alnevel.player.R
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject

class DefaultGetResolvedLocale @Inject constructor(
    @ApplicationContext private val context: Context
) : GetResolvedLocale {

    override operator fun invoke(): Locale =
        Locale.forLanguageTag(context.getString(R.string.language_code))
}
