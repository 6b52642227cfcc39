package org.dralavio.aggregates.cube

/**
 * Chooses the index of the pivot in work[begin, end) for KthSelector.
 */
interface PivotingStrategyInterface {
    /**
     * Needs end > begin; returns an index in begin until end.
     */
    fun pivotIndex(work: DoubleArray, begin: Int, end: Int): Int
}
