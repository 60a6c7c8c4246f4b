/*
 * Loads the curated themes once, when the view model is created, and exposes them as a state flow
 * for a browse screen. Each loaded theme is wrapped with a tap callback that navigates to that
 * theme's screen by its slug. A failed load is passed through unchanged.
 */
package com.alnevel.player.feature.browse

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnevel.player.curatedplaylist.GetThemes
import com.alnevel.player.model.GatewayError
import com.alnevel.player.navigation.Navigator
import com.alnevel.player.navigation.destinations.ThemeScreenDestination
import com.alnevel.player.util.Failure
import com.alnevel.player.util.Result
import com.alnevel.player.util.Success
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ThemesViewModel @Inject constructor(
    private val getThemes: GetThemes,
    private val navigator: Navigator,
) : ViewModel() {

    /**
     * Null means the load has not finished yet. After that it holds either the wrapped themes or
     * the gateway error.
     */
    private val _themes = MutableStateFlow<Result<List<BrowseTheme>, GatewayError>?>(null)
    val themes = _themes.asStateFlow()

    init {
        fetchThemes()
    }

    private fun fetchThemes() {
        viewModelScope.launch {
            val result = getThemes()
            val mappedResult = when (result) {
                is Success -> {
                    // A new success is built because the list type changes from themes to
                    // BrowseTheme items.
                    Success(
                        result.success.map { theme ->
                            BrowseTheme(
                                theme = theme,
                                onTap = {
                                    navigator.navigate(ThemeScreenDestination(theme.slug))
                                },
                            )
                        },
                    )
                }
                is Failure -> {
                    // The failure is reused as it is, since it holds only the error.
                    result
                }
            }
            _themes.value = mappedResult
        }
    }
}
