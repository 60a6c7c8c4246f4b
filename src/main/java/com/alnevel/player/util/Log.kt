/*
 * Every logging helper ends in one of the four tag-taking functions, which hand tag, message and
 * the optional throwable to the matching android.util.Log level; the other shapes only pick the
 * tag. The JvmName annotations give the extension and reified overloads their own JVM names,
 * because after erasure they would share signatures with the plain (String, String, Throwable?)
 * and (String, Throwable?) functions.
 */
package com.alnevel.player.util

import android.util.Log

/**
 * Logging to android.util.Log. Each level comes in four call shapes: logX(tag, message, throwable),
 * tag.logX(message, throwable), logX<T>(message, throwable) with T's simple name as the tag, and
 * logX(message, throwable) with DEFAULT_TAG.
 */
const val DEFAULT_TAG = "Player"

/**
 * The throwable defaults to null, so a call without an exception uses the same function.
 */
fun logDebug(tag: String, message: String, throwable: Throwable? = null) {
    Log.d(tag, message, throwable)
}

fun logInfo(tag: String, message: String, throwable: Throwable? = null) {
    Log.i(tag, message, throwable)
}

fun logWarn(tag: String, message: String, throwable: Throwable? = null) {
    Log.w(tag, message, throwable)
}

fun logError(tag: String, message: String, throwable: Throwable? = null) {
    Log.e(tag, message, throwable)
}

@JvmName("logDebugTagged")
fun String.logDebug(message: String, throwable: Throwable? = null) = logDebug(this, message, throwable)

@JvmName("logInfoTagged")
fun String.logInfo(message: String, throwable: Throwable? = null) = logInfo(this, message, throwable)

@JvmName("logWarnTagged")
fun String.logWarn(message: String, throwable: Throwable? = null) = logWarn(this, message, throwable)

@JvmName("logErrorTagged")
fun String.logError(message: String, throwable: Throwable? = null) = logError(this, message, throwable)

/**
 * Reified needs inline, so T's class is known at the call site: logDebug<String>("x") logs under
 * the tag "String".
 */
@JvmName("logDebugTyped")
inline fun <reified T> logDebug(message: String, throwable: Throwable? = null) =
    logDebug(T::class.java.simpleName, message, throwable)

@JvmName("logInfoTyped")
inline fun <reified T> logInfo(message: String, throwable: Throwable? = null) =
    logInfo(T::class.java.simpleName, message, throwable)

@JvmName("logWarnTyped")
inline fun <reified T> logWarn(message: String, throwable: Throwable? = null) =
    logWarn(T::class.java.simpleName, message, throwable)

@JvmName("logErrorTyped")
inline fun <reified T> logError(message: String, throwable: Throwable? = null) =
    logError(T::class.java.simpleName, message, throwable)

/**
 * For example, logWarn("x") logs under the tag "Player".
 */
fun logDebug(message: String, throwable: Throwable? = null) = logDebug(DEFAULT_TAG, message, throwable)

fun logInfo(message: String, throwable: Throwable? = null) = logInfo(DEFAULT_TAG, message, throwable)

fun logWarn(message: String, throwable: Throwable? = null) = logWarn(DEFAULT_TAG, message, throwable)

fun logError(message: String, throwable: Throwable? = null) = logError(DEFAULT_TAG, message, throwable)
