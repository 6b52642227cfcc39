/*
 * Exposes a cube's source data frame, apex cuboid, root group and root dimensions, any of which
 * may be null.
 */
package org.dralavio.aggregates.cube

import org.dralavio.aggregates.cuboid.Cuboid
import org.dralavio.dataframe.DataFrame

/**
 * Base interface for cube implementations.
 */
interface Cube {
    val dataFrame : DataFrame<Any, Any?, Any?> ?
    val apexCuboid : Cuboid ?
    val rootGroup : Group ?
    val root: Dimensions?
}
