/*
 * Collects analytics properties into a map through typed setters, so callers pick each value's
 * kind by method while the stored map stays Map<String, Any?>. A repeated key overwrites the
 * earlier value. Nested objects and lists of objects are built by fresh builders and stored as
 * finished maps or lists, and UUIDs are stored as their string form.
 */
package com.alnevel.player.analytics

import java.util.UUID

internal class TypedMapBuilder {

    private val map = mutableMapOf<String, Any?>()

    fun string(key: String, value: String) {
        map[key] = value
    }

    fun nullableString(key: String, value: String?) {
        map[key] = value
    }

    fun listOfString(key: String, value: List<String>) {
        map[key] = value
    }

    fun int(key: String, value: Int) {
        map[key] = value
    }

    fun int(key: String, value: Long) {
        map[key] = value
    }

    fun nullableInt(key: String, value: Int?) {
        map[key] = value
    }

    fun nullableInt(key: String, value: Long?) {
        map[key] = value
    }

    fun float(key: String, value: Float) {
        map[key] = value
    }

    fun float(key: String, value: Double) {
        map[key] = value
    }

    fun nullableFloat(key: String, value: Float?) {
        map[key] = value
    }

    fun nullableFloat(key: String, value: Double?) {
        map[key] = value
    }

    fun boolean(key: String, value: Boolean) {
        map[key] = value
    }

    fun nullableBoolean(key: String, value: Boolean?) {
        map[key] = value
    }

    fun uuid(key: String, value: UUID) {
        map[key] = value.toString()
    }

    fun obj(key: String, builder: TypedMapBuilder.() -> Unit) {
        map[key] = TypedMapBuilder().apply(builder).build()
    }

    fun listOfObject(key: String, builder: TypedListOfMapsBuilder.() -> Unit) {
        map[key] = TypedListOfMapsBuilder().apply(builder).build()
    }

    /**
     * Returns a shallow copy, so later calls on this builder do not change a map already handed
     * out; nested maps and lists are not copied.
     */
    fun build(): Map<String, Any?> = map.toMap()
}
