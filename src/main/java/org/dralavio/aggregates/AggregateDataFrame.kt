package org.dralavio.aggregates

import org.dralavio.aggregates.aggregation.Aggregation
import org.dralavio.aggregates.cube.Group
import org.dralavio.aggregates.cuboid.Cuboid
import org.dralavio.dataframe.DataFrame

/**
 * A drill-down, slice or pivot view over a data frame, keyed by Group with String column names;
 * every operation returns a new frame, or null.
 */
interface AggregateDataFrame<C> : DataFrame<Group, String, Any?> {
    /**
     * Get the cuboid definition used for this aggregate data frame.
     *
     * @return the aggregate data frame's cuboid
     */
    val cuboid: Cuboid ?

    /**
     * Return a new aggregate data frame obtained by going deeper from the current one.
     *
     * @param columns the level of depth we want to follow, each level in a different
     * argument
     * @return an aggregated data frame grouped by the provided columns
     */
    fun drillDown(vararg columns: C): AggregateDataFrame<C> ?

    /**
     * Return a new aggregate data frame obtained by going up from a previous drill down operation.
     *
     * @return an aggregated data frame based on the parent node
     */
    fun drillUp(): AggregateDataFrame<C> ?

    /**
     * Return a new aggregate data frame obtained from slicing on a single value.
     *
     * @param value the values to filter the data after,
     * @return an aggregated data frame that is sliced by some column value
     */
    fun slice(value: Any?): AggregateDataFrame<C> ?

    /**
     * Return a new aggregate data frame obtained from a set of single values used to
     * filter the data.
     *
     * @param valuesSets values to dice after
     * @return an aggregated data frame sliced by a set of values
     */
    fun dice(valuesSets: Set<Any?>?): AggregateDataFrame<C> ?

    /**
     * Return a new aggregate data frame obtained from collapsing the OLAP structure to a 1D one.
     *
     * @return an aggregated data frame that has only one level deep, with collapsed dimensions
     */
    fun collapse(): AggregateDataFrame<C> ?

    /**
     * Return a new aggregate data frame sorted by the designated measure.
     *
     * @param aggregations the measures used for sorting
     * @return a sorted aggregate data frame
     */
    fun order(vararg aggregations: Aggregation<Any?>?): AggregateDataFrame<C> ?

    /**
     * Return a new aggregate data frame obtained from the dice and slice operations,
     * with dimensions changed. Rows becomes columns and columns become rows. This operation
     * swaps some data.
     *
     * @param aggregation an additional aggregation at the cells level
     * @return a pivot aggregate data frame
     */
    fun pivot(aggregation: Aggregation<Any?>?): AggregateDataFrame<C> ?

    /**
     * Return an aggregate data frame containing the provided cuboids.
     *
     * @param cuboids the cuboids on which to perform the operation on
     * @return an combined aggregate data frame using the provided cuboids into one only
     */
    fun on(vararg cuboids: Cuboid): AggregateDataFrame<C> ?
}
