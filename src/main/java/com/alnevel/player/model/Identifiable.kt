package com.alnevel.player.model

/**
 * Marks a model type that has an id of its own (Track, with Track.Id). Nothing reads ids through
 * this type, so it declares no members.
 */
interface Identifiable
