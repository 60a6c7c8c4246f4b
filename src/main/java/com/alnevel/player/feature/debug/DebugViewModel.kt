/*
 * Backs a debug screen by collecting experiment assignments, local feature toggles, several
 * identifiers and the current environment into one mutable State, which is mapped into a ViewState
 * whose items carry click callbacks. Coroutines launched in init fill the State fields
 * independently as each source yields, so the fields start empty or null and fill in any order.
 * Experiment toggle callbacks go through updateForcedAssignment, which forces a variation, stores
 * or clears its sticky decision and then replaces the matching entry in State. Changing the
 * environment writes the new value before restarting the process.
 */
package com.alnevel.player.feature.debug

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.account.GetMainAccountId
import com.alnevel.player.analytics.GetAnonymousUserId
import com.alnevel.player.app.Feature
import com.alnevel.player.app.GetLocalFeatureSetting
import com.alnevel.player.app.GetStickyForcedDecision
import com.alnevel.player.app.SetEnvironment
import com.alnevel.player.app.SetStickyForcedDecision
import com.alnevel.player.auth.GetLoggedInUserId
import com.alnevel.player.experiment.FeatureFlag
import com.alnevel.player.experiment.FeatureFlagTestType
import com.alnevel.player.experiment.FeatureFlagVariationGroup
import com.alnevel.player.experiment.FeatureVariation
import com.alnevel.player.experiment.GetAllAssignments
import com.alnevel.player.experiment.SetForcedDecision
import com.alnevel.player.model.AccountId
import com.alnevel.player.model.User
import com.alnevel.player.offline.PlaylistRepository
import com.alnevel.player.storage.UserPreferences
import com.alnevel.player.ui.snackbar.ShowSnackbar
import com.alnevel.player.ui.snackbar.invoke
import com.alnevel.player.util.Environment
import com.alnevel.player.util.logError
import com.alnevel.player.util.logInfo
import com.alnevel.player.util.mapState
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.jakewharton.processphoenix.ProcessPhoenix
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await

/**
 * The environment property is the value injected at creation; changeEnvironment compares against
 * it rather than re-reading the current setting.
 */
@HiltViewModel
class DebugViewModel @Inject constructor(
    private val environment: Environment,
    private val setEnvironment: SetEnvironment,
    private val userPreferences: UserPreferences,
    internal val getAllAssignments: GetAllAssignments,
    internal val getStickyForcedDecision: GetStickyForcedDecision,
    private val setStickyForcedDecision: SetStickyForcedDecision,
    private val setForcedDecision: SetForcedDecision,
    private val getLoggedInUserId: GetLoggedInUserId,
    private val getMainAccountId: GetMainAccountId,
    private val getAnonymousUserId: GetAnonymousUserId,
    private val getLocalFeatureSetting: GetLocalFeatureSetting,
    internal val showSnackbar: ShowSnackbar,
    internal val playlistRepository: PlaylistRepository,
) : ViewModel() {

    /**
     * Holds the data behind the screen; nullable fields stay null until their source yields a
     * value, and appSetId stays null if no anonymous id is returned.
     */
    data class State(
        val currentEnvironment: Environment,
        val experimentToggles: List<DebugFeatureAssignment>,
        val localFeatureValues: Map<Feature, Boolean>,
        val fcmToken: String?,
        val userId: User.Id?,
        val mainAccountId: AccountId?,
        val appSetId: String?,
    )

    /**
     * isSticky is true when a sticky forced decision is stored for the flag, as checked in init or
     * set by updateForcedAssignment.
     */
    data class DebugFeatureAssignment(
        val flag: FeatureFlag,
        val activeVariation: FeatureVariation,
        val isSticky: Boolean,
    )

    /**
     * Only the environment is known at construction; every other field is filled later by the init
     * coroutines.
     */
    internal val _state = MutableStateFlow(
        State(
            currentEnvironment = environment,
            experimentToggles = emptyList(),
            localFeatureValues = emptyMap(),
            fcmToken = null,
            userId = null,
            mainAccountId = null,
            appSetId = null,
        )
    )

    /**
     * Builds one setting per Feature entry, once, in Feature.entries order; the combine in init
     * relies on this key order to zip the emitted values back onto their features.
     */
    internal val localFeatureSettings = Feature.entries.associateWith { getLocalFeatureSetting(it) }

    /**
     * Rebuilt on every State change, and each callback captures the assignment from that snapshot,
     * so a click acts on the values current when this ViewState was produced.
     */
    val viewState: StateFlow<ViewState> = _state.mapState { state ->
        ViewState(
            currentEnvironment = state.currentEnvironment,
            experimentToggles = state.experimentToggles.map { assignment ->
                ExperimentToggleItem(
                    assignment = assignment,
                    onClickToggleAssignment = {
                        viewModelScope.launch {
                            // Flips the group while keeping stickiness; for example, a sticky TEST
                            // assignment becomes a sticky CONTROL one.
                            updateForcedAssignment(
                                assignment.flag,
                                assignment.activeVariation.group.invertedGroupType(),
                                assignment.isSticky,
                            )
                        }
                    },
                    onClickToggleSticky = { isSticky ->
                        viewModelScope.launch {
                            // Keeps the current group and changes only whether the forced decision
                            // is kept in sticky storage.
                            updateForcedAssignment(
                                assignment.flag,
                                assignment.activeVariation.group,
                                isSticky,
                            )
                        }
                    },
                )
            },
            localToggles = state.localFeatureValues.map { (feature, value) ->
                LocalToggleItem(
                    name = feature.name,
                    value = value,
                    onValueChange = { newValue ->
                        viewModelScope.launch {
                            // Only writes the setting; the new value reaches State through that
                            // setting's state flow and the combine in init, not by updating State
                            // here.
                            localFeatureSettings.getValue(feature).set(newValue)
                        }
                    },
                )
            },
            fcmToken = state.fcmToken,
            userId = state.userId?.value,
            mainAccountId = state.mainAccountId?.value,
            appSetId = state.appSetId,
            changeEnvironment = ::changeEnvironment,
            resetUserPreferences = ::resetUserPreferences,
            clearPlaylistDatabase = {
                viewModelScope.launch(Dispatchers.IO) {
                    // Runs on the IO dispatcher, and nothing in State records that the tables were
                    // cleared.
                    playlistRepository.clearAllTables()
                }
            },
        )
    }

    init {
        // Load assignments
        viewModelScope.launch {
            // Loads the assignments once, for the ANONYMOUS_USERS test type, looking up per flag
            // whether a sticky forced decision exists.
            val experimentToggles = getAllAssignments(FeatureFlagTestType.ANONYMOUS_USERS)
                .map { (flag, activeVariation) ->
                    DebugFeatureAssignment(
                        flag = flag,
                        activeVariation = activeVariation,
                        isSticky = getStickyForcedDecision(flag) != null,
                    )
                }

            // Replaces the whole list; later toggles then edit single entries through
            // updateAssignmentInState.
            _state.update { it.copy(experimentToggles = experimentToggles) }
        }

        // User id
        viewModelScope.launch {
            // Null emissions are dropped, so after a logout userId keeps the last non-null value
            // instead of being cleared.
            getLoggedInUserId().filterNotNull().collect { userId ->
                _state.update { it.copy(userId = userId) }
            }
        }

        viewModelScope.launch {
            // Unlike userId, null emissions pass through, so mainAccountId can return to null.
            getMainAccountId().collect { mainAccountId ->
                _state.update { it.copy(mainAccountId = mainAccountId) }
            }
        }

        // FCM
        viewModelScope.launch {
            // Any exception while fetching the token is logged and turned into a null token, so
            // the State field is set to null in that case.
            val fcmToken = try {
                val token = Firebase.messaging.token.await()
                logInfo(CoroutineScope::class.java.simpleName, "FCM token: $token", null)
                token
            } catch (e: Exception) {
                logError(CoroutineScope::class.java.simpleName, "Failed to get FCM token", e)
                null
            }
            _state.update { it.copy(fcmToken = fcmToken) }
        }

        viewModelScope.launch {
            // When no anonymous id is returned, State is left unchanged and appSetId stays null.
            getAnonymousUserId()?.let { setId ->
                _state.update { it.copy(appSetId = setId) }
            }
        }

        // Local features
        viewModelScope.launch {
            // Combining the list of state flows emits only after each one has a value, and then
            // again on any change; the values array follows the list order, which matches the key
            // order of localFeatureSettings.
            combine(localFeatureSettings.map { it.value.state }) { values ->
                // Pair each feature with its current value, in map order
                localFeatureSettings.keys.zip(values).toMap()
            }.collect { values ->
                _state.update {
                    it.copy(localFeatureValues = values)
                }
            }
        }
    }

    // Experiment features

    internal suspend fun updateForcedAssignment(
        flag: FeatureFlag,
        type: FeatureFlagVariationGroup,
        isSticky: Boolean,
    ) {
        // If setForcedDecision returns null, sticky storage is not touched and State stays
        // unchanged.
        setForcedDecision(featureFlag = flag, groupType = type)?.let { variation ->
            if (isSticky) {
                // If sticky, keep the forced decision in sticky storage
                setStickyForcedDecision(flag, type)
            } else {
                // If removing sticky, clear storage
                setStickyForcedDecision(flag, null)
            }

            val updatedAssignment = DebugFeatureAssignment(
                flag = flag,
                activeVariation = variation,
                isSticky = isSticky,
            )

            // State changes only after the forced and sticky decisions have been written, so the
            // UI reflects stored values.
            updateAssignmentInState(updatedAssignment)
        }
    }

    /**
     * Swaps in the updated assignment by flagKey and leaves the others as they are; if no entry
     * matches, the list is unchanged.
     */
    private fun updateAssignmentInState(updated: DebugFeatureAssignment) {
        _state.update { state ->
            state.copy(
                experimentToggles = state.experimentToggles.map {
                    if (it.flag.flagKey == updated.flag.flagKey) updated else it
                },
            )
        }
    }

    /**
     * Maps each of the two groups to the other, so applying it twice returns the original group.
     */
    internal fun FeatureFlagVariationGroup.invertedGroupType(): FeatureFlagVariationGroup {
        return when (this) {
            FeatureFlagVariationGroup.TEST -> FeatureFlagVariationGroup.CONTROL
            FeatureFlagVariationGroup.CONTROL -> FeatureFlagVariationGroup.TEST
        }
    }

    // Environment

    internal fun changeEnvironment(context: Context, newEnv: Environment) {
        // Choosing the environment that is already active does nothing, so no restart happens.
        if (environment != newEnv) {
            // Blocks the calling thread until the new environment is written, so the value is
            // stored before the process restarts.
            runBlocking {
                setEnvironment(newEnv)
            }
            ProcessPhoenix.triggerRebirth(context)
        }
    }

    /**
     * The snackbar appears only after the reset has finished; if the reset throws, it is not
     * shown.
     */
    internal fun resetUserPreferences() {
        viewModelScope.launch {
            userPreferences.debugResetSomeUserPreferences()
            showSnackbar("User preferences reset", false)
        }
    }

    /**
     * Holds the UI-facing form of State, with userId and mainAccountId unwrapped to their string
     * values and actions exposed as plain function values.
     */
    data class ViewState(
        val currentEnvironment: Environment,
        val experimentToggles: List<ExperimentToggleItem>,
        val localToggles: List<LocalToggleItem>,
        val fcmToken: String?,
        val userId: String?,
        val mainAccountId: String?,
        val appSetId: String?,
        val changeEnvironment: (Context, Environment) -> Unit,
        val resetUserPreferences: () -> Unit,
        val clearPlaylistDatabase: () -> Unit,
    )

    /**
     * The toggle callbacks launch in viewModelScope, so they do nothing once the ViewModel is
     * cleared.
     */
    data class ExperimentToggleItem(
        val assignment: DebugFeatureAssignment,
        val onClickToggleAssignment: () -> Unit,
        val onClickToggleSticky: (Boolean) -> Unit,
    )

    /**
     * name is the Feature enum name, and the item order follows the map built in init.
     */
    data class LocalToggleItem(
        val name: String,
        val value: Boolean,
        val onValueChange: (Boolean) -> Unit,
    )
}
