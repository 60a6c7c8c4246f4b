/*
 * Registers Hilt bindings: one application-wide Track store backed by "eventlog.db", and EventLog
 * resolved to TrackEventLog.
 */
package com.alnevel.player.eventlog

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import se.gustavkarlsson.track.Track

@Module
@InstallIn(SingletonComponent::class)
internal object EventLogModule {

    @Provides
    @Singleton
    fun track(@ApplicationContext context: Context): Track = Track.create(context, "eventlog.db")

    @Provides
    fun eventLog(impl: TrackEventLog): EventLog = impl
}
