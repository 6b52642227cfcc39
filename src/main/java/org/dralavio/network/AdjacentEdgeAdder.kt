package org.dralavio.network

/* adds an unlabeled undirected edge between two nodes */
internal object AdjacentEdgeAdder : (SimpleGraph<Any?, Any>, Any?, Any?, Nothing?) -> Unit {
    /**
     * Value is typed Nothing?, so only null reaches addUndirectedEdge as the label.
     */
    override operator fun invoke(graph: SimpleGraph<Any?, Any>, n1: Any?, n2: Any?, value: Nothing?) {
        graph.addUndirectedEdge(n1, n2, value)
    }
}
