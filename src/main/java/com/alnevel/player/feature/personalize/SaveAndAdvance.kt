/*
 * Runs one step of the three-step personalization setup, which goes from music to content to
 * platforms. For the current step it either saves that step's selections through the view model or
 * records a skip, logs the matching analytics event, and writes the next step and the saved types
 * back into the view model's state. A failed save passes the error to abortSetupFlow and keeps the
 * current step. After the platforms step, the saved types decide the navigation: the loading
 * screen if music or content was saved, otherwise out of the setup flow.
 */
package com.alnevel.player.feature.personalize

import com.alnevel.player.model.PersonalizationPreference.Type
import com.alnevel.player.navigation.destinations.DiscoverScreenDestination
import com.alnevel.player.navigation.destinations.PersonalizeLoadingScreenDestination
import com.alnevel.player.navigation.destinations.PersonalizeSetupScreenDestination
import com.alnevel.player.navigation.destinations.PersonalizeWelcomeScreenDestination
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Success
import com.ramcosta.composedestinations.navigation.navigate
import com.ramcosta.composedestinations.navigation.popBackStack
import com.ramcosta.composedestinations.navigation.popUpTo
import com.ramcosta.composedestinations.utils.isRouteOnBackStack

/**
 * Saves (or skips) the selections of the current step and moves the setup flow on.
 */
@Suppress("NestedBlockDepth", "LongMethod")
internal suspend fun saveAndAdvance(
    incomingState: PersonalizeSetupViewModel.State.Loaded,
    save: Boolean,
    model: PersonalizeSetupViewModel,
) {
    when (incomingState.currentStep) {
        PersonalizeSetupViewModel.Step.MUSIC -> {
            val (step, saved) = if (save) {
                when (
                    val result = model.setMusicPreferences(incomingState.musicSelections)
                ) {
                    is Success -> PersonalizeSetupViewModel.Step.CONTENT to setOf(Type.Music)
                        .also {
                            model.analyticsInteractor.stepSubmitted(
                                Type.Music,
                                incomingState.musicSelections,
                            )
                        }

                    is Failure -> {
                        // On failure the step stays MUSIC and no type is added to saved, but the
                        // state update below still runs and clears isSaving.
                        model.abortSetupFlow(result.failure)
                        PersonalizeSetupViewModel.Step.MUSIC to emptySet<Type>()
                    }
                }
            } else {
                // A skip moves on without calling the setter and adds no type to saved, so a
                // skipped step never counts toward the completion event or the loading-screen
                // choice.
                PersonalizeSetupViewModel.Step.CONTENT to emptySet<Type>()
                    .also { model.analyticsInteractor.stepSkipped(Type.Music) }
            }
            // The new types are joined to the earlier saved set, so saving a type again still
            // leaves it in the set once; isSaving is reset on every path through this branch.
            with(model) { model._state.updateLoadedAndGet { it.copy(currentStep = step, isSaving = false, saved = it.saved + saved) } }
        }

        PersonalizeSetupViewModel.Step.CONTENT -> {
            val (step, saved) = if (save) {
                when (
                    val result = model.setContentPreferences(
                        incomingState.contentSelections,
                    )
                ) {
                    is Success -> PersonalizeSetupViewModel.Step.PLATFORMS to setOf(Type.Content)
                        .also {
                            model.analyticsInteractor.stepSubmitted(
                                Type.Content,
                                incomingState.contentSelections,
                            )
                        }

                    is Failure -> {
                        model.abortSetupFlow(result.failure)
                        PersonalizeSetupViewModel.Step.CONTENT to emptySet<Type>()
                    }
                }
            } else {
                PersonalizeSetupViewModel.Step.PLATFORMS to emptySet<Type>()
                    .also { model.analyticsInteractor.stepSkipped(Type.Content) }
            }
            with(model) { model._state.updateLoadedAndGet { it.copy(currentStep = step, isSaving = false, saved = it.saved + saved) } }
        }

        PersonalizeSetupViewModel.Step.PLATFORMS -> {
            val (finished, saved) = if (save) {
                when (
                    val result = model.setPlatformPreferences(incomingState.platformSelections)
                ) {
                    is Success -> true to setOf(Type.Platform).also {
                        model.analyticsInteractor.stepSubmitted(
                            Type.Platform,
                            incomingState.platformSelections,
                        )
                    }

                    is Failure -> {
                        model.abortSetupFlow(result.failure)
                        false to emptySet<Type>()
                    }
                }
            } else {
                // Skipping the last step still finishes the flow.
                true to emptySet<Type>().also { model.analyticsInteractor.stepSkipped(Type.Platform) }
            }
            // Only saved is merged here and currentStep stays PLATFORMS; the returned state is
            // checked for Loaded before saved is read.
            val state = with(model) { model._state.updateLoadedAndGet {
                it.copy(saved = it.saved + saved)
            } }
            // When the platforms save failed, finished is false and nothing more happens.
            if (finished && state is PersonalizeSetupViewModel.State.Loaded) {
                // completed is logged only if saved holds some type, so skipping all three steps
                // logs nothing.
                if (state.saved.isNotEmpty()) {
                    model.analyticsInteractor.completed()
                }
                // Example: saved = {Platform} or {} takes this exit, while saved = {Music,
                // Platform} goes on to the loading screen.
                if (
                    state.saved.contains(Type.Music).not() &&
                    state.saved.contains(Type.Content).not()
                ) {
                    model.navigator.custom { it.run {
                        // When the flow was entered from the welcome screen, go to Discover and
                        // pop everything up to and including the welcome screen, so back does not
                        // return into setup.
                        if (isRouteOnBackStack(PersonalizeWelcomeScreenDestination)) {
                            navigate(direction = DiscoverScreenDestination) {
                                popUpTo(PersonalizeWelcomeScreenDestination.route) {
                                    inclusive = true
                                }
                            }
                        } else {
                            // Otherwise pop the back stack up to and including the setup screen.
                            popBackStack(PersonalizeSetupScreenDestination.route, true)
                        }
                    } }
                    return
                }
                // Music or Content was saved, so continue to the loading screen.
                model.navigator.navigate(PersonalizeLoadingScreenDestination)
                return
            }
        }
    }
}
