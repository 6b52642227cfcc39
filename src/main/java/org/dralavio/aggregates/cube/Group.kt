package org.dralavio.aggregates.cube

/**
 * A path of dimension values that identifies one aggregated cell; its length is the drill depth.
 */
interface Group {
    /**
     * Returns a group where last dimensions of outer has been removed.
     * @return a group without the last dimensions
     */
    fun drillUp(): Group ?

    /**
     * Returns a group with incremented depth and optional value dimensions
     * @param valueAt the vector's value to append into
     * @return a drill down of the current group
     */
    fun drillDown(valueAt: Any ?): Group ?


    /**
     * Get last dimension of group
     *
     * @return last dimension of group
     */
    val last: Any ?

    /**
     * Array representation of group.
     * @return array representation
     */
    val path: Array<Any?> ?

    /**
     * Returns value at dimension i
     *  @return key's value at dimension i or null if none
     */
    fun getPath(i: Int): Any ?

    /**
     * Returns group length
     *  @return group's length
     */
    val pathLength: Int

    /**
     * Returns true,  if group begins with other.
     * @return if this group contains the group passed to parameters
     */
    fun startsWith(group: Group ?): Boolean
}
