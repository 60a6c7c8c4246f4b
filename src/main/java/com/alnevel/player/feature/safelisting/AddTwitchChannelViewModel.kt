/*
 * Records that the safelisted channels may have changed outside the app: each browser close adds
 * an external-update event to the shared change event repository.
 */
package com.alnevel.player.feature.safelisting

import androidx.lifecycle.ViewModel
import com.alnevel.player.repository.ChangeEvent
import com.alnevel.player.repository.ChangeEventRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AddTwitchChannelViewModel @Inject constructor(
    private val changeEventRepository: ChangeEventRepository,
) : ViewModel() {

    fun onBrowserClosed() {
        changeEventRepository.add(ChangeEvent.SafelistedChannelUpdated.ExternalUpdate)
    }
}
