package org.dralavio.network

/**
 * A graph given by its nodes and a list of edge terms.
 *
 * @param Node The node type
 * @param Link The link label type
 * @property nodes The nodes
 * @property edges The edge terms
 */
public data class TermForm<Node, Link: Any>(
    val nodes: Collection<Node>,
    val edges: List<Term<Node, Link>>
) {
    /**
     * An edge between two nodes with an optional label.
     *
     * @param Node The node type
     * @property n1 The first node
     * @property n2 The second node
     * @property label The edge label
     * @param Link The link label type
     */
    public data class Term<out Node, out Link: Any>(
        val n1: Node,
        val n2: Node,
        val label: Link? = null
    ) {
        /**
         * A missing label is left out rather than printed as null, e.g. Term(a, b) versus Term(a,
         * b, x). Data class equality still treats Term(a, b) and Term(b, a) as different.
         */
        override fun toString(): String =
            if (label == null) "Term($n1, $n2)"
            else "Term($n1, $n2, $label)"
    }
}
