/*
 * Marks a sync that was cancelled because storage ran out.
 */
package com.alnevel.player.offline

import java.util.concurrent.CancellationException

internal class OutOfStorageSyncCancellationException :
    CancellationException("Sync cancelled, out of storage")
