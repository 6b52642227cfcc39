package org.dralavio.index

/**
 * A key made of several values; two are equal when their values are equal in order.
 */
class MultiKey(private val values: Array<Any?>) {
    /**
     * Compared element by element, so (3, "c") and ("c", 3) differ.
     */
    override fun equals(other: Any?): Boolean = other is MultiKey && values.contentEquals(other.values)

    override fun hashCode(): Int = values.contentHashCode()
}
