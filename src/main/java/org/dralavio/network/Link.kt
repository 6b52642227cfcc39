package org.dralavio.network

/**
 * A link between two nodes.
 */
public interface Link<A, B> {
    /**
     * A and B are separate type parameters, so the two ends may differ in type.
     */
    public val from: A
    public val to: B
}
