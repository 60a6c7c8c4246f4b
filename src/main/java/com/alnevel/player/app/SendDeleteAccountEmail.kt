/*
 * Suspend action with no arguments that yields Unit on success or a GatewayError subtype.
 */
package com.alnevel.player.app

import com.alnevel.player.model.GatewayError
import com.alnevel.player.util.Result

interface SendDeleteAccountEmail : suspend () -> Result<Unit, out GatewayError>
