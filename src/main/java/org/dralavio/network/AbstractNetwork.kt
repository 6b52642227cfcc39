package org.dralavio.network

/**
 * An abstract [Network] implementation backed by a [SimpleGraph].
 */
public abstract class AbstractNetwork<Node, Link: Any> : SimpleGraph<Node, Link>(), Network<Node, Link>
