/*
 * Ordered link; data-class equality makes A->B differ from B->A.
 */
package org.dralavio.network

public data class DirectedLink<A, B>(
    override val from: A,
    override val to: B
): Link<A, B> {
    override fun toString(): String =
        "$from->$to"
}
