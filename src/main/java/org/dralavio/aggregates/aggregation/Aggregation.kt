/*
 * Declares a measure that computes a value of type T for a cuboid and group, can be renamed
 * through `as`, and combines with another measure by arithmetic, min or max into a new one.
 */
package org.dralavio.aggregates.aggregation

import kotlin.reflect.KClass

import org.dralavio.aggregates.cube.Group
import org.dralavio.aggregates.cuboid.Cuboid

interface Aggregation<T> {
    fun `as`(name: String?): Aggregation<*> ?
    val name: String ?

    fun getType(): KClass<Any>

    fun compute(cuboid: Cuboid ?, group: Group ?): T ?

    fun add(aggregation: Aggregation<*> ?): Aggregation<*> ?
    fun substract(aggregation: Aggregation<*> ?): Aggregation<*> ?
    fun multiply(aggregation: Aggregation<*> ?): Aggregation<*> ?
    fun divide(aggregation: Aggregation<*> ?): Aggregation<*> ?
    fun min(aggregation: Aggregation<*> ?): Aggregation<*> ?
    fun max(aggregation: Aggregation<*> ?): Aggregation<*> ?
}
