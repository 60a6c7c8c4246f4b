/*
 * Accumulates maps, in call order, each built by a fresh TypedMapBuilder for listOfObject.
 */
package com.alnevel.player.analytics

internal class TypedListOfMapsBuilder {

    private val list = mutableListOf<Map<String, Any?>>()

    fun obj(builder: TypedMapBuilder.() -> Unit) {
        list += TypedMapBuilder().apply(builder).build()
    }

    fun build(): List<Map<String, Any?>> = list
}
