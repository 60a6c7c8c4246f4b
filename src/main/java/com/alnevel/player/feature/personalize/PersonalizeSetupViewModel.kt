/*
 * Drives a three-step personalization setup (music, then content, then platforms). It fetches all
 * three preference lists at once and holds them in one State flow. Each state is mapped into a
 * ViewState whose callbacks feed user actions back into the view model. Selection toggles, back
 * and next all change the state through updateLoadedAndGet, which acts only while the state is
 * Loaded. Next and skip hand a snapshot to saveAndAdvance; a failed load sends the user to
 * Discover with a snackbar, and a separate collector reports each later step change as a screen
 * visit.
 */
package com.alnevel.player.feature.personalize

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.R
import com.alnevel.player.analytics.TrackScreenVisit
import com.alnevel.player.analytics.interactors.SetupFlowAnalyticsInteractor
import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.ImageUrl
import com.alnevel.player.model.PersonalizationPreference
import com.alnevel.player.navigation.Navigator
import com.alnevel.player.navigation.destinations.DiscoverScreenDestination
import com.alnevel.player.navigation.destinations.PersonalizeSetupScreenDestination
import com.alnevel.player.personalization.GetContentPreferences
import com.alnevel.player.personalization.GetMusicPreferences
import com.alnevel.player.personalization.GetPlatformPreferences
import com.alnevel.player.personalization.SetContentPreferences
import com.alnevel.player.personalization.SetMusicPreferences
import com.alnevel.player.personalization.SetPlatformPreferences
import com.alnevel.player.ui.snackbar.ShowSnackbar
import com.alnevel.player.ui.snackbar.invoke
import com.alnevel.player.ui.widget.ButtonState
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Success
import com.alnevel.player.util.mapState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@HiltViewModel
class PersonalizeSetupViewModel @Inject constructor(
    internal val getMusicPreferences: GetMusicPreferences,
    internal val setMusicPreferences: SetMusicPreferences,
    internal val getContentPreferences: GetContentPreferences,
    internal val setContentPreferences: SetContentPreferences,
    internal val getPlatformPreferences: GetPlatformPreferences,
    internal val setPlatformPreferences: SetPlatformPreferences,
    private val showSnackbar: ShowSnackbar,
    internal val analyticsInteractor: SetupFlowAnalyticsInteractor,
    internal val navigator: Navigator,
    internal val trackScreenVisit: TrackScreenVisit
) : ViewModel() {

    /**
     * Starts as Loading and becomes Loaded once all three lists arrive; every user action rewrites
     * it, and state re-derives the ViewState from it.
     */
    internal val _state = MutableStateFlow<State>(State.Loading)

    /**
     * Rebuilt for each new _state value, so callbacks such as onClickNext close over the Loaded
     * value they were built from and pass that exact snapshot along.
     */
    val state: StateFlow<ViewState> = _state.mapState {
        when (it) {
            State.Loading -> ViewState.Loading
            // Retry reruns the whole load, which first resets the state to Loading.
            State.LoadingFailed -> ViewState.Error(
                onClickRetry = ::loadPreferences
            )

            is State.Loaded -> it.run {
                // Each list index is captured in the item's selection callback, so toggling music
                // item 2 rewrites position 2 of musicSelections and nothing else.
                ViewState.Success(
                    progress = getProgress(this),
                    currentStep = currentStep,
                    musicSelections = musicSelections.mapIndexed { index, preference ->
                        preference.toPreferenceItemWithImageUrl(
                            PersonalizationPreference.Type.Music,
                            index
                        )
                    },
                    contentSelections = contentSelections.mapIndexed { index, preference ->
                        preference.toPreferenceItemWithImageUrl(
                            PersonalizationPreference.Type.Content,
                            index
                        )
                    },
                    platformSelections = platformSelections.mapIndexed { index, preference ->
                        preference.toPlatformPreferenceItem(
                            PersonalizationPreference.Type.Platform,
                            index
                        )
                    },
                    onBack = getBackAction(this),
                    nextButtonState = nextButtonState,
                    onClickNext = { next(this, save = true) },
                    onClickSkip = { next(this, save = false) }
                )
            }
        }
    }

    init {
        // The load starts before the collector below subscribes; because a StateFlow hands new
        // collectors its current value, the collector still sees the first Loaded state whenever
        // it arrives.
        loadPreferences()
        // Tracks step changes after the initial loaded state
        viewModelScope.launch {
            // distinctUntilChanged removes repeats, so only a change of step passes through.
            // drop(1) skips the MUSIC step of the first Loaded state, so the step
            // reached on load is not reported.
            _state.filterIsInstance<State.Loaded>().map { it.currentStep }.distinctUntilChanged().drop(1).collect { step ->
                trackScreenVisit(PersonalizeSetupScreenDestination, PersonalizeSetupScreenDestination.NavArgs(currentStep = step))
            }
        }
    }

    /**
     * Each step owns a band of the bar: nothing selected, some selected, saving. For example, on
     * CONTENT with one item ticked and no save running the bar reads 0.61; tapping next with save
     * moves it to 0.66.
     */
    private fun getProgress(loaded: State.Loaded): Float = with(loaded) {
        when (currentStep) {
            Step.MUSIC -> when {
                isSaving -> 0.33f
                musicSelections.isAnySelected() -> 0.28f
                else -> 0.05f
            }
            Step.CONTENT -> when {
                isSaving -> 0.66f
                contentSelections.isAnySelected() -> 0.61f
                else -> 0.38f
            }
            Step.PLATFORMS -> when {
                isSaving -> 1f
                platformSelections.isAnySelected() -> 0.95f
                else -> 0.71f
            }
        }
    }

    /**
     * Music and content items keep the preference's own image URL, which may be null.
     */
    private fun PersonalizationPreference<*>.toPreferenceItemWithImageUrl(
        type: PersonalizationPreference.Type,
        index: Int
    ): PreferenceItem<ImageUrl?> = PreferenceItem(
        text = displayText,
        imageSource = imageUrl,
        isSelected = isSelected,
        onSelectionChanged = { updateSelection(type, index, it) }
    )

    /**
     * Platforms show a bundled logo chosen by slug instead of a URL; any slug not listed here
     * falls back to the generic logo, the same one used for "other".
     */
    private fun PersonalizationPreference<*>.toPlatformPreferenceItem(
        type: PersonalizationPreference.Type,
        index: Int
    ): PreferenceItem<Int> = PreferenceItem(
        text = displayText,
        imageSource = when (slug.value) {
            "facebook" -> R.drawable.logo_facebook
            "instagram" -> R.drawable.logo_instagram
            "linkedin" -> R.drawable.logo_linkedin
            "podcast" -> R.drawable.logo_rss
            "rumble" -> R.drawable.logo_rumble
            "snapchat" -> R.drawable.logo_snapchat
            "tiktok" -> R.drawable.logo_tiktok
            "twitch" -> R.drawable.logo_twitch
            "twitter" -> R.drawable.logo_twitter
            "vimeo" -> R.drawable.logo_vimeo
            "website" -> R.drawable.logo_web
            "youtube" -> R.drawable.logo_youtube
            "youtube-shorts" -> R.drawable.logo_youtube_shorts
            "other" -> R.drawable.logo_other
            else -> R.drawable.logo_other
        },
        isSelected = isSelected,
        onSelectionChanged = { updateSelection(type, index, it) }
    )

    /**
     * Only the list matching type is rewritten, and the other two are passed through as they are.
     * Nothing changes when the state is not Loaded, for example when a tap lands during a reload.
     */
    private fun updateSelection(
        type: PersonalizationPreference.Type,
        index: Int,
        selected: Boolean
    ) {
        _state.updateLoadedAndGet {
            it.copy(
                musicSelections = if (type == PersonalizationPreference.Type.Music) {
                    it.musicSelections.updateSelectionAt(index, selected)
                } else it.musicSelections,
                contentSelections = if (type == PersonalizationPreference.Type.Content) {
                    it.contentSelections.updateSelectionAt(index, selected)
                } else it.contentSelections,
                platformSelections = if (type == PersonalizationPreference.Type.Platform) {
                    it.platformSelections.updateSelectionAt(index, selected)
                } else it.platformSelections
            )
        }
    }

    /**
     * Returns a new list in which only the element at index is copied with the new flag; an index
     * outside the list matches no position, so the contents come back unchanged.
     */
    internal fun <T : PersonalizationPreference.Type> List<PersonalizationPreference<T>>.updateSelectionAt(
        index: Int,
        selected: Boolean
    ): List<PersonalizationPreference<T>> = mapIndexed { position, preference ->
        if (position == index) {
            preference.copy(isSelected = selected)
        } else {
            preference
        }
    }

    /**
     * MUSIC has no earlier step, so the view gets a null back action there. Other steps return a
     * lambda that only moves currentStep one step back and keeps every selection made so far.
     */
    private fun getBackAction(loaded: State.Loaded): (() -> Unit)? = when (loaded.currentStep) {
        Step.MUSIC -> null
        Step.CONTENT -> Step.MUSIC
        Step.PLATFORMS -> Step.CONTENT
    }?.let { newStep ->
        { _state.updateLoadedAndGet { it.copy(currentStep = newStep) } }
    }

    /**
     * Disabled only when the step has no ticked item now and had none when it was loaded. If the
     * user arrived with two saved music choices and unticked both, next stays enabled so the
     * cleared choice can be submitted.
     */
    private val State.Loaded.nextButtonState: ButtonState
        get() = when {
            isSaving -> ButtonState.LOADING
            else -> when (currentStep) {
                Step.MUSIC -> ButtonState.DISABLED.takeIf {
                    musicSelections.isAnySelected().not() && loadedMusicSelections.isAnySelected()
                        .not()
                } ?: ButtonState.ENABLED

                Step.CONTENT -> ButtonState.DISABLED.takeIf {
                    contentSelections.isAnySelected().not() &&
                            loadedContentSelections.isAnySelected().not()
                } ?: ButtonState.ENABLED

                Step.PLATFORMS -> ButtonState.DISABLED.takeIf {
                    platformSelections.isAnySelected().not() &&
                            loadedPlatformSelections.isAnySelected().not()
                } ?: ButtonState.ENABLED
            }
        }

    /**
     * False for an empty list, so a step with no options keeps next disabled.
     */
    private fun List<PersonalizationPreference<*>>.isAnySelected(): Boolean =
        any { it.isSelected }

    /**
     * The guard reads the snapshot captured when the view state was built and the live state, so
     * a tap while saving is ignored.
     */
    internal fun next(incomingState: State.Loaded, save: Boolean) {
        if (incomingState.isSaving || (_state.value as? State.Loaded)?.isSaving == true) {
            return
        }
        // Skip (save false) leaves isSaving false, so only a real save shows the loading button
        // and the saving band of the progress bar.
        _state.updateLoadedAndGet { it.copy(isSaving = save) }
        // saveAndAdvance saves the step, aborts to Discover on a failed save, and after the last
        // step opens the loading screen or leaves the setup flow.
        viewModelScope.launch {
            // The snapshot passed on is the one the tapped ViewState was built from, not a fresh
            // read of _state.
            saveAndAdvance(incomingState, save, this@PersonalizeSetupViewModel)
        }
    }

    internal fun loadPreferences() {
        // Resetting to Loading first makes a retry show the loading view, and it turns selection,
        // back and next updates into no-ops until data arrives.
        _state.value = State.Loading
        viewModelScope.launch {
            // All three fetches run at once; awaiting them in turn only collects the results, so
            // the total wait is that of the slowest call.
            val musicSelections = async { getMusicPreferences() }
            val contentSelections = async { getContentPreferences() }
            val platformSelections = async { getPlatformPreferences() }
            val musicSelectionsResult = musicSelections.await()
            val contentSelectionsResult = contentSelections.await()
            val platformSelectionsResult = platformSelections.await()
            // All three lists must load; a single failed list aborts the whole flow instead of
            // showing a partial setup.
            if (musicSelectionsResult is Success &&
                contentSelectionsResult is Success &&
                platformSelectionsResult is Success
            ) {
                // The loaded* lists keep the values as fetched and are never touched by
                // updateSelection, so nextButtonState can compare against what the user already
                // had saved.
                _state.value = State.Loaded(
                    currentStep = Step.MUSIC,
                    isSaving = false,
                    saved = setOf(),
                    loadedMusicSelections = musicSelectionsResult.success,
                    loadedContentSelections = contentSelectionsResult.success,
                    loadedPlatformSelections = platformSelectionsResult.success,
                    musicSelections = musicSelectionsResult.success,
                    contentSelections = contentSelectionsResult.success,
                    platformSelections = platformSelectionsResult.success
                )
            } else {
                // The error passed on is the first failure in the order music, content, platforms.
                abortSetupFlow(
                    listOf(
                        musicSelectionsResult,
                        contentSelectionsResult,
                        platformSelectionsResult
                    ).filterIsInstance<Failure<GatewayError>>().first().failure
                )
            }
        }
    }

    /**
     * Navigation happens first and a snackbar follows: a network error gets the general
     * no-internet message, and any other error gets the screen's own setup message.
     */
    internal fun abortSetupFlow(failure: GatewayError) {
        navigator.navigate(DiscoverScreenDestination)
        if (failure == GatewayError.Network) {
            showSnackbar(R.string.general_snackbar_no_internet_error, true)
        } else {
            showSnackbar(R.string.screen_personalize_setup_error, true) { }
        }
    }

    // Applies the block only while the state is Loaded, retrying if the state changed concurrently
    internal fun MutableStateFlow<State>.updateLoadedAndGet(block: (State.Loaded) -> State): State {
        // compareAndSet compares by equality, so if another update lands between reading value and
        // writing, the loop re-reads and applies block to the newer state. A non-Loaded state is
        // written back unchanged, which ends the loop unless the state moved meanwhile.
        while (true) {
            val current = value
            val updated = if (current is State.Loaded) block(current) else current
            if (compareAndSet(current, updated)) {
                return updated
            }
        }
    }

    /**
     * Display model for one selectable tile; IS is the image type, an ImageUrl? for music and
     * content or a drawable resource id for platforms.
     */
    data class PreferenceItem<IS>(
        val text: String,
        val imageSource: IS,
        val isSelected: Boolean,
        val onSelectionChanged: (Boolean) -> Unit
    )

    /**
     * Holds only what the screen renders, plus callbacks that route actions back into this view
     * model.
     */
    sealed interface ViewState {
        object Loading : ViewState

        data class Error(val onClickRetry: () -> Unit) : ViewState

        data class Success(
            val progress: Float,
            val currentStep: Step,
            val musicSelections: List<PreferenceItem<ImageUrl?>>,
            val contentSelections: List<PreferenceItem<ImageUrl?>>,
            val platformSelections: List<PreferenceItem<Int>>,
            val onBack: (() -> Unit)?,
            val nextButtonState: ButtonState,
            val onClickNext: () -> Unit,
            val onClickSkip: () -> Unit
        ) : ViewState
    }

    sealed interface State {
        object Loading : State

        object LoadingFailed : State

        /**
         * The selection lists start equal to the loaded ones and change as the user toggles items;
         * currentStep and isSaving drive the progress bar, the back action and the next button.
         */
        data class Loaded(
            val currentStep: Step,
            val isSaving: Boolean,
            val saved: Set<PersonalizationPreference.Type>,
            val loadedMusicSelections: List<PersonalizationPreference<PersonalizationPreference.Type.Music>>,
            val loadedContentSelections: List<PersonalizationPreference<PersonalizationPreference.Type.Content>>,
            val loadedPlatformSelections: List<PersonalizationPreference<PersonalizationPreference.Type.Platform>>,
            val musicSelections: List<PersonalizationPreference<PersonalizationPreference.Type.Music>>,
            val contentSelections: List<PersonalizationPreference<PersonalizationPreference.Type.Content>>,
            val platformSelections: List<PersonalizationPreference<PersonalizationPreference.Type.Platform>>
        ) : State
    }

    /**
     * Declaration order is the order of the flow, and back steps through it in reverse.
     */
    enum class Step {
        MUSIC, CONTENT, PLATFORMS
    }
}
