package org.dralavio.network

/**
 * An ordered list of nodes and their adjacent nodes.
 *
 * @param V The node type
 * @param L The link label type
 * @param entries The list of nodes and their adjacent nodes
 */
public data class AdjacencyList<V, L: Any>(public val entries: List<Entry<V, L>>) {
    /**
     * Lets callers pass entries inline instead of building a list first.
     */
    public constructor(vararg entries: Entry<V, L>): this(entries.asList())

    /**
     * A node and its adjacent nodes.
     *
     * @param V The node type
     * @property node The node
     * @param links The adjacent links
     * @param L The link label type
     */
    public data class Entry<out V, out L: Any>(
        val node: V,
        val links: List<Link<V, L>> = emptyList()
    ) {
        // Every link made here has a null label, which is why the label type is widened to Any.
        companion object {
            /* wraps each value in a link without a label */
            fun <V> links(vararg linkValues: V): List<Link<V, Any>> =
                linkValues.map{ Link(it, null) }
        }

        constructor(node: V, vararg links: Link<V, L>): this(node, links.asList())

        // Prints, for example, Entry(a, links[b, c/x]).
        override fun toString(): String =
            "Entry($node, links[${links.joinToString()}])"
    }

    /**
     * A link to an adjacent node with an optional label.
     *
     * @property node The adjacent node
     * @property label The link label
     */
    public data class Link<out V, out L>(
        val node: V,
        val label: L? = null
    ) {
        /**
         * An unlabeled link prints as just the node and a labeled one as node/label, e.g. b or
         * c/x.
         */
        override fun toString(): String =
            if (label == null) node.toString()
            else "$node/$label"
    }

    override fun toString(): String =
        "AdjacencyList(${entries.joinToString()})"
}
