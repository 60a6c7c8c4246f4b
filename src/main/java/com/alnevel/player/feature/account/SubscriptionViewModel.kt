/*
 * Loads the account's subscription, its included and excluded features, and the remaining download
 * count, and turns them into a screen state. `loadState` starts three independent coroutines from
 * `init`. Each one writes a single field of the private `State` flow. `viewState` is derived from
 * that flow through `mapState`, so every update produces a new `ViewState`. The subscription
 * section appears only after both subscription results have arrived. The download counter is shown
 * only while the client flag enables it.
 */
package com.alnevel.player.feature.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alnevel.player.R
import com.alnevel.player.account.GetSubscription
import com.alnevel.player.account.GetSubscriptionInfo
import com.alnevel.player.app.GetClientFlags
import com.alnevel.player.app.GetResolvedLocale
import com.alnevel.player.app.Time
import com.alnevel.player.model.DownloadStatus
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Subscription
import com.alnevel.player.model.SubscriptionInfo
import com.alnevel.player.tracks.GetDownloadStatus
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import com.alnevel.player.util.mapState
import com.ioki.textref.TextRef

import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
public class SubscriptionViewModel @Inject constructor(
    private val getSubscription: GetSubscription,
    private val getSubscriptionInfo: GetSubscriptionInfo,
    private val getClientFlags: GetClientFlags,
    private val getDownloadStatus: GetDownloadStatus,
    getResolvedLocale: GetResolvedLocale,
    time: Time,
) : ViewModel() {
    /**
     * All fields start as null, meaning "not loaded yet". The screen stays empty for a section
     * until its coroutine writes a result.
     */
    private val _state =
        MutableStateFlow<State>(
            State(
                subscription = null,
                subscriptionInfo = null,
                downloadStatus = null,
            )
        )

    val viewState: StateFlow<ViewState> =
        _state.mapState {
            // The formatter is rebuilt on each mapping, so the current resolved locale and time
            // zone are read every time the state changes.
            val formatter =
                DateTimeFormatter
                    .ofLocalizedDate(FormatStyle.MEDIUM)
                    .withLocale(getResolvedLocale())
                    .withZone(time.timeZone())
            ViewState(
                subscription =
                    if (it.subscription != null && it.subscriptionInfo != null) {
                        subscriptionView(it.subscription, it.subscriptionInfo)
                    } else {
                        null
                    },
                limitedDownloadsLeft =
                    it.downloadStatus?.let { status ->
                        LimitedDownloadsLeft(
                            downloadsLeft = status.remaining,
                            renewalDate = status.renewalDate?.let(formatter::format),
                        )
                    },
            )
        }

    init {
        loadState()
    }

    /**
     * Any combination of success and failure produces a result. A failed subscription gives an
     * empty title, and failed info gives empty include and exclude lists.
     */
    private fun subscriptionView(
        subscription: Result<Subscription?, GatewayError>,
        subscriptionInfo: Result<SubscriptionInfo, GatewayError>,
    ): ViewState.Subscription {
        val title =
            when (subscription) {
                is Success -> {
                    val data = subscription.success
                    if (data != null) {
                        TextRef.string(data.planName)
                            ?: TextRef.stringRes(R.string.screen_subscription_box_no_subscription)
                    } else {
                        // A successful call with no subscription shows the "no subscription" text.
                        // A failure shows no title instead.
                        TextRef.stringRes(R.string.screen_subscription_box_no_subscription)
                    }
                }

                is Failure -> TextRef.EMPTY
            }

        val (includes, excludes) =
            when (subscriptionInfo) {
                is Success -> {
                    subscriptionInfo.success.includesText to subscriptionInfo.success.excludesText
                }

                else -> {
                    // A failure leaves both lists empty, so a subscription title can appear
                    // without any feature lines.
                    listOf<String>() to listOf()
                }
            }

        return ViewState.Subscription(title, includes, excludes)
    }

    private fun loadState() {
        // The three launches run concurrently and can finish in any order. Each `update` copies
        // only its own field, so one result never overwrites another.
        viewModelScope.launch {
            getSubscription().also { subscriptionResult ->
                _state.update { it.copy(subscription = subscriptionResult) }
            }
        }
        viewModelScope.launch {
            getClientFlags()
                .collectLatest {
                            // Flag emissions without a success value are ignored. `collectLatest`
                            // cancels the inner download-status collection whenever new flags
                            // arrive. If the flag is turned off, collection stops, but the last
                            // `downloadStatus` stays in state.
                            it.success?.let { flags ->
                            // Download status is only tracked while the download counter flag is on
                            if (flags.enableDownloadCounter) {
                                getDownloadStatus().collectLatest { result ->
                                    if (result is Success) {
                                        // Failed status results are dropped, so the previously
                                        // shown count stays in place.
                                        _state.update { it.copy(downloadStatus = result.success) }
                                    }
                                }
                            }
                        }
                }
        }
        viewModelScope.launch {
            getSubscriptionInfo().also { subscriptionInfoResult ->
                _state.update { it.copy(subscriptionInfo = subscriptionInfoResult) }
            }
        }
    }

    /**
     * Holds the raw results. A null result means the call has not completed yet, which is
     * different from a `Failure`.
     */
    private data class State(
        val subscription: Result<Subscription?, GatewayError>?,
        val subscriptionInfo: Result<SubscriptionInfo, GatewayError>?,
        val downloadStatus: DownloadStatus?,
    )

    data class ViewState(
        val subscription: Subscription? = null,
        val limitedDownloadsLeft: LimitedDownloadsLeft? = null,
    ) {
        data class Subscription(
            val title: TextRef,
            val includes: List<String>,
            val excludes: List<String>,
        )
    }

    /**
     * `renewalDate` is already formatted for display. It is null when the status has no renewal
     * date.
     */
    data class LimitedDownloadsLeft(
        val downloadsLeft: Int,
        val renewalDate: String?,
    )
}
