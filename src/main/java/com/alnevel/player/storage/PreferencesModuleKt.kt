@file:JvmName("PreferencesModuleKt")

package com.alnevel.player.storage

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/** Legacy global preference store from before we offered multi-user support. */
internal val Context.oldPreferencesDataStore by preferencesDataStore("user_preferences")
