package org.dralavio.aggregates.cube

import androidx.compose.runtime.internal.StabilityInferred

/**
 * A path of dimensions, with a map indexing its columns.
 */
@StabilityInferred(parameters = 0)
class Dimensions(vararg path: Any) {
    /**
     * Stored as passed; the caller's vararg array is not copied.
     */
    val path: Array<out Any>
    /**
     * Starts empty; the path is not indexed here, so it must be filled from outside.
     */
    val columnIndex: MutableMap<Any, Int>? = HashMap()

    init {
        this.path = path
    }
}
