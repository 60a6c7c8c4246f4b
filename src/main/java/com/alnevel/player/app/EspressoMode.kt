package com.alnevel.player.app

/**
 * Whether Espresso UI tests are running.
 */
enum class EspressoMode {
    /**
     * Value used by LocalEspressoMode when nothing is provided.
     */
    OFF,
    ON,
}
