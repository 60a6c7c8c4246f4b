/*
 * Fetches content preferences by delegating to the view model's getContentPreferences, adding no
 * mapping or caching.
 */
package com.alnevel.player.feature.personalize

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.PersonalizationPreference
import com.alnevel.player.util.Result
import kotlinx.coroutines.CoroutineScope

internal class ContentSelectionsLoader(private val viewModel: PersonalizeSetupViewModel) {
	/**
	 * Passes that call's Result through, so a GatewayError reaches the caller unchanged.
	 */
	suspend operator fun invoke(scope: CoroutineScope): Result<List<PersonalizationPreference<PersonalizationPreference.Type.Content>>, GatewayError> =
		viewModel.getContentPreferences.invoke()
}
