/*
 * Wraps EpidemicOutlinedTextField as a search box with a fixed search icon in front. The value,
 * change callback, enabled flag, colours and optional trailing icon are passed straight through.
 * The caller owns the text: the field shows whatever value it is given and reports edits through
 * onValueChange without storing them.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextOverflow
import com.alnevel.player.ui.theme.EpidemicTheme

@Composable
fun SearchTextField(
    placeholder: String,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    trailingIcon: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    colors: TextFieldColors = EpidemicTheme.colors.textFieldSearch
) {
    // May be null when no keyboard controller is available; the safe call in keyboardActions then
    // simply skips hiding.
    val controller = LocalSoftwareKeyboardController.current
    // The placeholder is cut to one line with an ellipsis, the leading icon has no content
    // description, and the keyboard capitalizes the first letter of each word.
    EpidemicOutlinedTextField(
        modifier = modifier,
        placeholder = {
            Text(
                text = placeholder,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )
        },
        leadingIcon = {
            Icon(Icons.Default.Search, contentDescription = null)
        },
        trailingIcon = trailingIcon,
        value = value,
        onValueChange = onValueChange,
        enabled = enabled,
        colors = colors,
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Words
        ),
        // Any IME action hides the keyboard
        keyboardActions = KeyboardActions { controller?.hide() }
    )
}
