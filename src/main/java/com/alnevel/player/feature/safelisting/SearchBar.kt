/*
 * Bundles a search field's query text, optional image, optional clear action, optional error text
 * and text-change callback.
 */
package com.alnevel.player.feature.safelisting

import androidx.compose.ui.text.input.TextFieldValue
import com.alnevel.player.model.ImageUrl

data class SearchBar(
    val imageUrl: ImageUrl?,
    val query: TextFieldValue,
    val clearOnClick: (() -> Unit)?,
    val errorText: String?,
    val onTextChange: (TextFieldValue) -> Unit,
)
