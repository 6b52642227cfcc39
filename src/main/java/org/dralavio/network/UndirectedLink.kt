/*
 * A link whose two endpoints are unordered: equality accepts either orientation, and hashing
 * matches that rule.
 */
package org.dralavio.network

public open class UndirectedLink<A, B>(
    override val from: A,
    override val to: B
): Link<A, B> {
    override fun equals(other: Any?): Boolean =
        super.equals(other) ||
            (other is UndirectedLink<*, *> && from == other.from && to == other.to) ||
            (other is UndirectedLink<*, *> && from == other.to && to == other.from)

    /**
     * Adding the endpoint hashes makes A-B and B-A hash alike; a null endpoint adds 0.
     */
    override fun hashCode(): Int {
        var result = from?.hashCode() ?: 0
        result += to?.hashCode() ?: 0
        return result
    }

    override fun toString(): String =
        "$from-$to"
}
