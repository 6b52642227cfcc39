/*
 * Covers the simple undirected graph: finding links, ends and neighbours, building it from term
 * and adjacency forms, and using it through a network subclass. It also covers how links and forms
 * compare and print.
 */
package org.dralavio.network

import org.dralavio.network.AdjacencyList.Entry
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class GraphTest {
    @Test
    fun simpleGraphIsNavigatedAsAGraph() {
        val graph = SimpleGraph<String, String>()
        graph.addUndirectedEdge("a", "b", "ab")
        graph.addUndirectedEdge("b", "c", "bc")
        // c-b equals the existing b-c edge, so the set keeps bc and ignores this one, leaving
        // three edges.
        graph.addUndirectedEdge("c", "b", "cb")
        graph.addUndirectedEdge("c", "d", null)

        assertEquals(listOf("a", "b", "c", "d"), graph.nodes.toList())
        assertEquals(3, graph.edges.size)
        // getLink matches either direction and returns the label that was kept, bc.
        assertEquals("bc", graph.getLink("c", "b"))
        // Links at b come in edge order.
        assertEquals(listOf("ab", "bc"), graph.getLinks("b").toList())
        // target returns the end opposite the node given.
        assertEquals("a", graph.target("ab", "b"))
        assertEquals("b", graph.target("ab", "a"))
        assertEquals("b", graph.getFrom("bc"))
        assertEquals("c", graph.getTo("bc"))
        // c's neighbours are b from edge bc and d from the unlabelled edge.
        assertEquals(listOf("b", "d"), graph.getNeighbors("c").toList())
        // Reading links throws NullPointerException while an edge has no label.
        assertThrows(NullPointerException::class.java) { graph.links }
    }

    @Test
    fun simpleGraphIsMadeFromTermAndAdjacencyForms() {
        // z appears in no term but is still a node, and it has no neighbours.
        val terms = SimpleGraph(TermForm(listOf("a", "b", "c", "z"),
                listOf(TermForm.Term("a", "b", "x"), TermForm.Term("c", "b", "y"))))
        assertEquals(listOf("a", "b", "c", "z"), terms.nodes.toList())
        assertEquals(listOf("x", "y"), terms.links.toList())
        assertEquals(listOf("a", "c"), terms.getNeighbors("b").toList())
        assertTrue(terms.getNeighbors("z").none())

        // a-b and a-c are each listed from both ends, and the a-c link carries label x both times.
        // Each pair becomes one edge, so there are two edges and the first is unlabelled.
        val adjacency = SimpleGraph(AdjacencyList<String, String>(
                Entry("a", AdjacencyList.Link("b"), AdjacencyList.Link("c", "x")),
                Entry("b", AdjacencyList.Link("a")),
                Entry("c", AdjacencyList.Link("a", "x")),
                Entry("d")))
        assertEquals(listOf("a", "b", "c", "d"), adjacency.nodes.toList())
        assertEquals(listOf("a-b", "a-c"), adjacency.edges.map { it.toString() })
        assertEquals(listOf(null, "x"), adjacency.edges.map { it.label })
        assertEquals(listOf("b", "c"), adjacency.getNeighbors("a").toList())
    }

    /**
     * A subclass with no members of its own, used only through the Network interface.
     */
    class Roads : AbstractNetwork<String, String>()

    @Test
    fun abstractNetworkSubclassIsANetwork() {
        val roads = Roads()
        roads.addUndirectedEdge("x", "y", "road")
        val network: Network<String, String> = roads
        assertEquals("road", network.getLink("y", "x"))
        assertEquals(listOf("y"), network.getNeighbors("x").toList())
    }

    @Test
    fun linksAndFormsCompareAndPrint() {
        // Direction matters for directed links; undirected links are equal and hash alike either
        // way round.
        assertNotEquals(DirectedLink("a", "b"), DirectedLink("b", "a"))
        assertEquals(UndirectedLink("a", "b"), UndirectedLink("b", "a"))
        assertEquals(UndirectedLink("a", "b").hashCode(), UndirectedLink("b", "a").hashCode())
        assertEquals("a->b", DirectedLink("a", "b").toString())
        assertEquals("a-b", UndirectedLink("a", "b").toString())
        assertEquals("Term(a, b)", TermForm.Term<String, String>("a", "b").toString())
        assertEquals("Term(a, b, x)", TermForm.Term("a", "b", "x").toString())
        val entry = Entry("a", AdjacencyList.Link("b"), AdjacencyList.Link("c", "x"))
        // A link prints as its node, or as node/label when it has a label.
        assertEquals("Entry(a, links[b, c/x])", entry.toString())
        assertEquals("AdjacencyList(Entry(a, links[b, c/x]), Entry(d, links[]))", AdjacencyList(entry, Entry("d")).toString())
        assertEquals(listOf(AdjacencyList.Link<String, Any>("b"), AdjacencyList.Link<String, Any>("c")), Entry.links("b", "c"))
    }
}
