/*
 * Contract for a suspending load of a single theme by its slug, yielding it or a gateway error.
 */
package com.alnevel.player.curatedplaylist

import com.alnevel.player.model.GatewayError
import com.alnevel.player.model.Theme
import com.alnevel.player.util.Result

interface GetTheme {
    suspend operator fun invoke(
        slug: Theme.Slug
    ): Result<Theme, GatewayError>
}
