package org.dralavio.index

/**
 * The given keys in their order. With copy false the list is kept as passed in, so the caller
 * must build a new index after changing it.
 */
class DefaultUniqueIndex<K>(keys: List<K>, copy: Boolean) : UniqueIndex<K> {
    private val keys: List<K> = if (copy) ArrayList(keys) else keys
    /**
     * A repeated key maps to its last address, while size and keys() still count every entry.
     */
    private val addresses: Map<K, Int> = keys.withIndex().associate { it.value to it.index }

    constructor(vararg keys: K) : this(keys.asList(), false)

    override val size: Int
        get() = keys.size

    override fun keys(): Iterable<K> = keys

    override fun getKey(address: Int): K = keys[address]

    override fun getAddress(key: K): Int = addresses[key] ?: -1
}
