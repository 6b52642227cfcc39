package org.dralavio.series

import kotlin.reflect.KClass

/**
 * Test fixture: a series over a list, keyed by position, for cells that a table model frame
 * cannot hold, such as null.
 */
class ListSeries(private val values: List<Any?>) : AbstractSeries<Any?, Any?>() {
    /**
     * The key is the position, so a non-Int key throws ClassCastException and one past the end
     * throws IndexOutOfBoundsException.
     */
    override fun get(key: Any?): Any? = values[key as Int]
    override fun getName(): Any? = "values"
    override fun getType(): KClass<out Any> = Any::class
    override fun getKey(i: Int): Any? = i
    override fun size(): Int = values.size
    override fun getAddress(key: Any?): Int = key as Int
    override fun keys(): Iterable<Any?> = values.indices
}
