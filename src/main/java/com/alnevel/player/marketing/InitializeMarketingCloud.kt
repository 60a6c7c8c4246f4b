/*
 * Contract for a single invokable action, bound in MarketingModule to
 * DefaultInitializeMarketingCloud.
 */
package com.alnevel.player.marketing

interface InitializeMarketingCloud {
    operator fun invoke()
}
