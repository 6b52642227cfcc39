package org.dralavio.aggregates.cuboid

import org.dralavio.aggregates.cube.Cube
import org.dralavio.aggregates.cube.Dimensions
import org.dralavio.aggregates.cube.DistributiveStatistics
import org.dralavio.aggregates.cube.Group
import org.dralavio.series.Series

/**
 * Per the docs, drillDown, slice and dice return a new Cuboid rather than changing this one. Every
 * navigation result is nullable and must be checked.
 */
interface Cuboid {

    /**
     * Nullable, so callers must handle a Cuboid that has no Cube behind it.
     */
    fun getCube(): Cube?

    fun getDimensions(): Dimensions?

    /**
     * Returns all Groups at this Cuboid.
     *
     * @return an Iterator of all Groups at this Cuboid.
     */
    fun getGroups(): Iterable<Any>?

    /**
     * Returns the Groups at this lattice starting with the group keys specified
     * by the arguments.
     *
     * @param group a Group specifying the key of a Dimension to filter the cuboid by.
     * @return the groups found at these coordinates, will be null if no group
     * was found for these coordinates.
     */
    fun getGroupsStartingWith(group: Group?): Iterable<Group>?

    fun getGroupsStartingWithCount(group: Group?): Int

    /**
     * Returns the number of Groups at this Cuboid.
     *
     * @return the number of Groups in this Cuboid.
     */
    fun getGroupsCount(): Int

    val values: Set<Any>?

    fun getDistributiveStatistics(group: Group?, column: Series<Any, Any>, rowExcluder: DistributiveStatistics.RowFilter<Any>): DistributiveStatistics?

    /**
     * Returns the Rows for this specific group.
     *
     * @param group a group at this Cuboid.
     * @return an Iterator over all the Rows from the specified group, or
     * null if the levels cannot be found at the current cuboid or if no
     * group was found for these levels.
     */
    fun getRows(group: Group?): Iterable<Any>?

    /**
     * Drills down into the specified columns.
     */
    fun drillDown(vararg columns: Any): Cuboid?

    fun drillUp(): Cuboid?

    /**
     * Removes the Dimension from which the inputted level comes from.
     *
     * @param value the key of the level of the dimension to remove.
     * @return a new Cuboid starting without the specified DimensionBitmap.
     */
    fun slice(value: Any?): Cuboid?

    /**
     * Creates the sublattice for the specified members in the incoming filter.
     * <p>
     * Each of the specified Set should be filled with Members from the different coordinates of the lattice starting from the left.<br>
     * For example to return the sublattice for the year 2009 you would do the following : <br><br>
     * <blockquote><pre>
     * Set &lt;Object&gt;time=new SortedSet&lt;Object&gt;(); //The time dimension must be the first in the initial axes.<br>
     * time.add(&quot;Year2009&quot;);<br>
     * dice(time);
     * </pre></blockquote><br>
     *
     * Now if you wanted to build the sublattice for both the years 2009 and 2010 you would simply add them to the Set.<br>
     * <blockquote><pre>
     * Set&lt;Object&gt;time=new SortedSet&lt;Object&gt;(); //This must be the first dimension in the initial axes.<br>
     * time.add(&quot;Year2009&quot;);<br>
     * time.add(&quot;Year2010&quot;);<br>
     * dice(time);
     * </pre></blockquote>
     * <br>
     *
     *
     * @param valuesSets Set to determine the members the sublattice will be build on.
     * @return a new Cuboid returning only the groups whose group keys intersect with all the specified sets.
     */
    fun dice(valuesSets: Set<*>?): Cuboid?

    fun collapse(): Cuboid?

    fun isDirty(): Boolean

    /**
     * The flag is only stored through this pair of methods. Implementations decide when it is set
     * or cleared.
     */
    fun setDirty(isDirty: Boolean)

    companion object {
        // Identity-based sentinel. Only toString is overridden, so equals and hashCode stay those
        // of Any. Nothing else compares equal to it, not even the string "(all)".
        val ALL: Any = object {
            override fun toString(): String {
                return "(all)"
            }
        }
    }
}
