/*
 * A base for Series implementations that adds no members of its own.
 */
package org.dralavio.series

abstract class AbstractSeries<K, V> : Series<K, V>
