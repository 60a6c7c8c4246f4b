/*
 * Typeahead search taking a string and a boolean flag, returning results or a gateway error.
 */
package com.alnevel.player.tracks

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.TypeaheadSearchResult
import com.alnevel.player.util.Result

fun interface TypeaheadSearchTracks : suspend (String, Boolean) -> Result<TypeaheadSearchResult, GatewayError>
