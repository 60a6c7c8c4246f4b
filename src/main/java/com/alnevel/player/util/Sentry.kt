/*
 * Restarts Sentry reporting with the DSN from app resources and the given environment id, then
 * logs the environment that was set.
 */
package com.alnevel.player.util

import android.content.Context
import com.alnevel.player.R
import io.sentry.android.core.SentryAndroid

fun reinitializeSentry(context: Context, environment: Environment) {
  val sentryEnvironment = environment.id
  SentryAndroid.init(context) { options ->
    options.dsn = context.getString(R.string.sentry_dsn)
    options.environment = sentryEnvironment
  }
  logInfo("Sentry environment set to $sentryEnvironment")
}
