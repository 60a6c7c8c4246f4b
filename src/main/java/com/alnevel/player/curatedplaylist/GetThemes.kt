/*
 * Contract for loading all themes; DefaultGetThemes implements it over the gateway API.
 */
package com.alnevel.player.curatedplaylist

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Theme
import com.alnevel.player.util.Result

interface GetThemes {
    suspend operator fun invoke(): Result<List<Theme>, GatewayError>
}
