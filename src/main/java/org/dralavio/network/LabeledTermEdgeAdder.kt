package org.dralavio.network

/* adds an undirected edge for a term, using the term's label */
internal object LabeledTermEdgeAdder : (SimpleGraph<Any?, Any>, Any?, Any?, Any?) -> Unit {
    /**
     * The value is forwarded unchanged as the label, and n1 and n2 keep their order.
     */
    override operator fun invoke(graph: SimpleGraph<Any?, Any>, n1: Any?, n2: Any?, value: Any?) {
        graph.addUndirectedEdge(n1, n2, value)
    }
}
