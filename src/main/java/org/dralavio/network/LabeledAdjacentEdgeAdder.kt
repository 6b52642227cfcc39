package org.dralavio.network

/* adds a labeled undirected edge between two nodes */
internal object LabeledAdjacentEdgeAdder : (SimpleGraph<Any?, Any>, Any?, Any?, Any?) -> Unit {
    /**
     * Any label, including null, is forwarded unchanged as the edge value.
     */
    override operator fun invoke(graph: SimpleGraph<Any?, Any>, n1: Any?, n2: Any?, value: Any?) {
        graph.addUndirectedEdge(n1, n2, value)
    }
}
