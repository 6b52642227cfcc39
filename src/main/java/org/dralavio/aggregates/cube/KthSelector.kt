/*
 * Returns the k-th smallest value of an array by in-place quickselect: select shrinks a [begin,
 * end) window around k with partition, then sorts the last small window. An optional pivots heap
 * caches partition positions as a binary tree so that later calls on the same array can reuse
 * them.
 */
package org.dralavio.aggregates.cube

import androidx.compose.runtime.internal.StabilityInferred
import kotlin.math.min

/**
 * Find the k-th element in unordered list
 */
@StabilityInferred(parameters = 0)
class KthSelector(val pivotingStrategy: PivotingStrategyInterface = MedianOf3PivotingStrategy()) {

    fun select(work: DoubleArray, pivotsHeap: IntArray?, k: Int): Double {
        var begin = 0
        var end = work.size
        var node = 0
        val usePivotsHeap = pivotsHeap != null
        while (end - begin > MIN_SELECT_SIZE) {
            var pivot: Int
            // A cached non-negative entry replaces partitioning; it is valid only if an earlier
            // call partitioned this same array.
            if (usePivotsHeap && (pivotsHeap != null) && node < pivotsHeap.size && pivotsHeap[node] >= 0) {
                pivot = pivotsHeap[node]
            } else {
                pivot = partition(work, begin, end, pivotingStrategy.pivotIndex(work, begin, end))
                if (usePivotsHeap && (pivotsHeap != null) && node < pivotsHeap.size) {
                    pivotsHeap[node] = pivot
                }
            }
            if (k == pivot) {
                return work[k]
            } else if (k < pivot) {
                end = pivot
                node = min(2 * node + 1, if (usePivotsHeap) pivotsHeap!!.size else end)
            } else {
                begin = pivot + 1
                node = min(2 * node + 2, if (usePivotsHeap) pivotsHeap!!.size else end)
            }
        }

        // At most 15 elements remain, so sorting them places work[k] correctly.
        val sub = work.copyOfRange(begin, end)
        sub.sort()
        sub.copyInto(work, begin)

        return work[k]
    }

    private fun partition(work: DoubleArray, begin: Int, end: Int, pivot: Int): Int {
        val value = work[pivot]
        var i: Int
        var j: Int
        work[pivot] = work[begin]

        i = begin + 1
        j = end - 1

        while (i < j) {
            while ((i < j) && work[j].compareTo(value) > 0) {
                j--
            }

            while ((i < j) && work[i].compareTo(value) < 0) {
                i++
            }

            if (i < j) {
                val tmp = work[i]
                work[i++] = work[j]
                work[j--] = tmp
            }
        }

        // Steps i back onto a value not above the pivot before that value is swapped into begin.
        if (i >= end || work[i].compareTo(value) > 0) {
            i--
        }

        work[begin] = work[i]
        work[i] = value
        return i
    }
    companion object {
        private const val MIN_SELECT_SIZE = 15
    }
}
