/*
 * Builds a playlist name from the current date, formatted in the default locale's medium style. A
 * numeric suffix is added until the name matches no existing entry exactly.
 */
package com.alnevel.player.playlist

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

class GeneratePlaylistName @Inject constructor() {
    operator fun invoke(existingPlaylistNames: Collection<String>): String {
        val dateFormat = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
        val baseName = dateFormat.format(Date())
        var potentialName = baseName
        // Suffixes start at 2. If both the date text and "<date> (2)" are taken, the result is
        // "<date> (3)".
        var index = 1
        while (potentialName in existingPlaylistNames) {
            index += 1
            potentialName = "$baseName ($index)"
        }
        return potentialName
    }
}
