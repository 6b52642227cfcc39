package org.dralavio.network

/* collects the labels of all edges of the graph */
internal class SimpleGraphLinks(
    private val graph: SimpleGraph<*, *>
): () -> List<Any> {
    /**
     * Every edge must carry a label, because a null label makes !! throw NullPointerException.
     */
    override fun invoke(): List<Any> =
        graph.edges.map{ it.label!! }
}
