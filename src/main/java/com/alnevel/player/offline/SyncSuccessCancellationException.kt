package com.alnevel.player.offline

import java.util.concurrent.CancellationException

/**
 * Cancellation exception thrown when the sync is completed successfully
 */
private class SyncSuccessCancellationException : CancellationException("Sync successful")
