package org.dralavio.network

/**
 * Nodes in the order they came, and undirected edges that carry a label or none. The graph's
 * links are its edges' labels; a-b and b-a are one edge.
 */
public open class SimpleGraph<V, L : Any>() : Graph<V, L> {
    private val nodeSet = LinkedHashSet<V>()
    private val edgeSet = LinkedHashSet<Edge<V, L>>()

    /** All nodes of the form, isolated ones too, and an edge for each term. */
    public constructor(termForm: TermForm<V, L>) : this() {
        nodeSet.addAll(termForm.nodes)
        for (term in termForm.edges) {
            LabeledTermEdgeAdder(anyGraph(), term.n1, term.n2, term.label)
        }
    }

    /** Each entry's node, and an edge for each link; a link listed under both ends is one edge. */
    public constructor(adjacencyList: AdjacencyList<V, L>) : this() {
        for (entry in adjacencyList.entries) {
            nodeSet.add(entry.node)
            for (link in entry.links) {
                if (link.label == null) {
                    AdjacentEdgeAdder(anyGraph(), entry.node, link.node, null)
                } else {
                    LabeledAdjacentEdgeAdder(anyGraph(), entry.node, link.node, link.label)
                }
            }
        }
    }

    public val edges: Set<Edge<V, L>>
        get() = edgeSet

    override val nodes: Iterable<V>
        get() = nodeSet

    @Suppress("UNCHECKED_CAST")
    override val links: Iterable<L>
        get() = SimpleGraphLinks(this)() as List<L>

    public fun addUndirectedEdge(n1: V, n2: V, label: L?) {
        nodeSet.add(n1)
        nodeSet.add(n2)
        // Edge equality ignores direction and label, so adding c-b after b-c keeps one edge,
        // labelled bc.
        edgeSet.add(Edge(n1, n2, label))
    }

    override fun getLink(from: V, to: V): L {
        val wanted = UndirectedLink(from, to)
        // No edge between the nodes throws NoSuchElementException; an edge with no label throws
        // NullPointerException.
        return edgeSet.first { it == wanted }.label!!
    }

    override fun getLinks(from: V): Iterable<L> = edgesAt(from).map { it.label!! }

    /**
     * The end of the link's edge that is not node. A node not on that edge gives from.
     */
    override fun target(link: L, node: V): V = edgeOf(link).let { if (it.from == node) it.to else it.from }

    override fun getTo(link: L): V = edgeOf(link).to

    override fun getFrom(link: L): V = edgeOf(link).from

    override fun getNeighbors(from: V): Iterable<V> = edgesAt(from).map { if (it.from == from) it.to else it.from }

    private fun edgesAt(node: V) = edgeSet.filter { it.from == node || it.to == node }

    /**
     * Nothing stops two edges from sharing a label; the first one added wins.
     */
    private fun edgeOf(link: L) = edgeSet.first { it.label == link }

    @Suppress("UNCHECKED_CAST")
    private fun anyGraph() = this as SimpleGraph<Any?, Any>

    /** An undirected edge; the label takes no part in equality. */
    public class Edge<V, L>(from: V, to: V, public val label: L?) : UndirectedLink<V, V>(from, to)
}
