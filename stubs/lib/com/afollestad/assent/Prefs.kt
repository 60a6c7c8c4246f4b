// A stand-in for what Assent 3.0.0-RC4 (com.afollestad.assent, on the classpath) lacks, written from this app's
// calls in DefaultShouldShowRationale.kt: a public Prefs (RC4's is internal; same methods, so RC4's own classes
// still link against it), DefaultPrefs on SharedPreferences, and ShouldShowRationale under this package's name.
package com.afollestad.assent

import android.content.Context

typealias ShouldShowRationale = com.afollestad.assent.rationale.ShouldShowRationale

interface Prefs {
    fun set(key: String, value: Any)

    fun get(key: String): Any?
}

class DefaultPrefs(context: Context) : Prefs {
    private val prefs = context.getSharedPreferences("com.afollestad.assent", Context.MODE_PRIVATE)

    override fun set(key: String, value: Any) {
        prefs.edit().apply {
            if (value is Boolean) putBoolean(key, value) else putString(key, value.toString())
        }.apply()
    }

    override fun get(key: String): Any? = prefs.all[key]
}
