/*
 * Search as a function type: parameters, page number and optional page size in, one page or
 * gateway error out.
 */
package com.alnevel.player.tracks

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Page
import com.alnevel.player.model.SearchParams
import com.alnevel.player.model.SearchResult
import com.alnevel.player.util.Result

interface SearchTracks : suspend (SearchParams, Int, Int?) -> Result<Page<SearchResult>, GatewayError>
