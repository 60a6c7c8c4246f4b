/*
 * Declares an invokable action taking the activity, bound in MarketingModule, plus a
 * module-internal 60-day duration constant.
 */
package com.alnevel.player.marketing

import androidx.fragment.app.FragmentActivity
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

interface MaybeStartNotificationPermissionFlow {
        operator fun invoke(activity: FragmentActivity)
    }

internal val RATIONALE_DELAY: Duration = 60.toDuration(DurationUnit.DAYS)
