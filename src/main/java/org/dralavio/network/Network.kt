package org.dralavio.network

/**
 * A [Graph] of nodes and links.
 */
public interface Network<Node, Link> : Graph<Node, Link>
