package com.alnevel.player.offline

/**
 * A FIFO queue that rejects duplicates. Every call locks the same set, so calls from several
 * threads never interleave.
 */
internal class UniqueConcurrentLinkedQueue<T> {
    // keeps insertion order, so poll returns the oldest element
    private val set = LinkedHashSet<T>()

    /** Returns true if the element has been added, false if the element is already contained in the collection. */
    fun offer(e: T): Boolean {
        synchronized(set) {
            // Set.add returns true if adding to the collection succeeds, or false if it has been rejected
            return set.add(e)
        }
    }

    /** Returns null if the queue is empty. */
    fun poll(): T? {
        synchronized(set) {
            // Reading and removing under one lock means two pollers never get the same element.
            val e = set.firstOrNull()
            e?.let { set.remove(it) }
            return e
        }
    }

    fun peek(): T? = synchronized(set) { set.firstOrNull() }
}
