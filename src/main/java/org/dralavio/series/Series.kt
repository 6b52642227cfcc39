package org.dralavio.series

import kotlin.reflect.KClass

/**
 * A named, typed column of values by key.
 */
interface Series<K, V> {
    operator fun get(key: K): V

    fun getName(): Any?

    fun getType(): KClass<out Any>

    fun getKey(i: Int): K

    fun size(): Int

    fun getAddress(key: K): Int

    /**
     * May return null, so callers check before iterating.
     */
    fun keys(): Iterable<K>?
}
