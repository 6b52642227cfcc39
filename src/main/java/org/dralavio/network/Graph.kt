package org.dralavio.network

/**
 * A Graph allows navigation through nodes along links.
 *
 * @param Vertex The node type
 * @param Edge the link type
 */
public interface Graph<Vertex, Edge> {
    /** This graph's nodes. */
    public val nodes: Iterable<Vertex>

    /** This graph's links. */
    public val links: Iterable<Edge>

    /**
     * The lookup is by both end nodes, so the order of from and to is part of the query.
     */
    public fun getLink(from: Vertex, to: Vertex): Edge

    public fun getLinks(from: Vertex): Iterable<Edge>

    public fun target(link: Edge, node: Vertex): Vertex

    /** Get the node at the end of [link]. */
    public fun getTo(link: Edge): Vertex

    /** Get the node at the start of [link]. */
    public fun getFrom(link: Edge): Vertex

    /**
     * Returns nodes rather than links; use getLinks when the connecting edge is needed.
     */
    public fun getNeighbors(from: Vertex): Iterable<Vertex>
}
