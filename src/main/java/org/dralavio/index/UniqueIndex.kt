package org.dralavio.index

/**
 * Ordered, unique keys, each at an address from 0 to size - 1.
 */
interface UniqueIndex<K> {
    val size: Int

    fun keys(): Iterable<K>

    /**
     * The inverse of getAddress for addresses 0 until size.
     */
    fun getKey(address: Int): K

    /**
     * -1 when the key is not in the index.
     */
    fun getAddress(key: K): Int
}
