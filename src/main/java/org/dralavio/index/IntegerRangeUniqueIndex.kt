package org.dralavio.index

/**
 * The integers first..last inclusive; key k is at address k - first.
 */
class IntegerRangeUniqueIndex(private val first: Int, private val last: Int) : UniqueIndex<Int> {
    override val size: Int
        get() = maxOf(last - first + 1, 0)

    override fun keys(): Iterable<Int> = first..last

    override fun getKey(address: Int): Int = first + address

    override fun getAddress(key: Int): Int = key - first
}
