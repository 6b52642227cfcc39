package org.dralavio.aggregates.cube

/**
 * Of the first, middle and last element of work[begin, end), the index of the one holding the
 * median value.
 */
class MedianOf3PivotingStrategy : PivotingStrategyInterface {
    override fun pivotIndex(work: DoubleArray, begin: Int, end: Int): Int {
        val last = end - 1
        // For begin 1 and end 6: last 5, middle 3. Halving the distance keeps begin + last from
        // overflowing.
        val middle = begin + (last - begin) / 2
        val atBegin = work[begin]
        val atMiddle = work[middle]
        val atLast = work[last]
        return if (atBegin < atMiddle) {
            if (atMiddle < atLast) middle else if (atBegin < atLast) last else begin
        } else {
            if (atBegin < atLast) begin else if (atMiddle < atLast) last else middle
        }
    }
}
