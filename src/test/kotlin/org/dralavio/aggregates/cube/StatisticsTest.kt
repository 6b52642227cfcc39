/*
 * Covers the statistics over a series that counts numbers and treats null as missing, and the
 * merging of partial statistics. It also covers selection of the k-th smallest value and the
 * median-of-three pivot choice.
 */
package org.dralavio.aggregates.cube

import java.util.Random
import kotlin.math.sqrt
import org.dralavio.series.ListSeries
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class StatisticsTest {
    @Test
    fun statisticsOverASeries() {
        // The numbers 2, 5 and 8 give count 3, sum 15 and squares 4 + 25 + 64 = 93; null counts as
        // missing, and "x" counts as neither.
        val series = ListSeries(listOf(2, null, "x", 5, 8))
        val all = DistributiveStatistics(series)
        assertEquals(3, all.getCount())
        assertEquals(1, all.getCountOfMissing())
        assertEquals(15.0, all.getSum())
        assertEquals(93.0, all.getUncorrectedSumOfSquares())
        assertEquals(2, all.minimum)
        assertEquals(8, all.maximum)
        assertEquals(5.0, all.mean)
        // 6.0 = (93 - 15 * 15 / 3) / 3, which is the squared deviations divided by the count, not
        // by count - 1; the range is 8 - 2.
        assertEquals(6.0, all.variance!!, 1e-12)
        assertEquals(sqrt(6.0), all.standardDeviation!!, 1e-12)
        assertEquals(6.0, all.range)
        assertEquals("DistributiveStatistics{count=3, countOfMissing=1, sum=15.0, uncorrectedSumOfSquares=93.0, " +
                "minimum=2, maximum=8, mean=5.0, variance=6.0, stdDev=2.449489742783178}", all.toString())

        // The filter drops key 4, which holds the 8, so only 2 and 5 are counted, and the null
        // still counts as missing.
        val filtered = DistributiveStatistics(series, series.keys(), DistributiveStatistics.RowFilter { it != 4 })
        assertEquals(2, filtered.getCount())
        assertEquals(1, filtered.getCountOfMissing())
        assertEquals(5, filtered.maximum)

        // Only keys 1 and 2 are read: the null counts as missing and "x" is skipped, so no number
        // is counted and mean, variance and range are null.
        val noNumber = DistributiveStatistics(series, listOf(1, 2))
        assertEquals(0, noNumber.getCount())
        assertEquals(1, noNumber.getCountOfMissing())
        assertNull(noNumber.mean)
        assertNull(noNumber.variance)
        assertNull(noNumber.range)
    }

    @Test
    fun mergedHalvesMatchOneInstanceOverAllValues() {
        // whole takes every value, while first and second each take a part; once merged they must
        // print the same summary.
        val whole = DistributiveStatistics()
        val first = DistributiveStatistics()
        val second = DistributiveStatistics()
        for (value in listOf(4, 1.5, 9)) {
            whole.addNumber(value)
            first.addNumber(value)
        }
        whole.addValue(-2.0)
        second.addValue(-2.0)
        whole.addMissing()
        second.addMissing()

        // Merging an empty instance leaves first unchanged, and merging first into an empty one
        // must reproduce it in full.
        first.add(second)
        first.add(DistributiveStatistics())
        val emptyFirst = DistributiveStatistics()
        emptyFirst.add(first)
        assertEquals(whole.toString(), first.toString())
        assertEquals(whole.toString(), emptyFirst.toString())
    }

    @Test
    fun kthSelectorFindsTheValueAtIndexKOnceSorted() {
        // Index 3 of the sorted values 1, 2, 3, 4, 5 is 4.0; the pivots heap argument may be null.
        assertEquals(4.0, KthSelector().select(doubleArrayOf(5.0, 1.0, 4.0, 2.0, 3.0), null, 3))

        val random = Random(7)
        val values = DoubleArray(200) { random.nextInt(40).toDouble() }
        val sorted = values.sortedArray()
        // work and pivotsHeap are shared across every k, while the second call gets a fresh copy
        // each time, so both paths are checked against the sorted array.
        val work = values.copyOf()
        val pivotsHeap = IntArray(31) { -1 }
        val selector = KthSelector()
        for (k in values.indices) {
            assertEquals(sorted[k], selector.select(work, pivotsHeap, k))
            assertEquals(sorted[k], selector.select(values.copyOf(), null, k))
        }
    }

    @Test
    fun medianOf3PivotIsTheMiddleValueOfFirstMiddleAndLast() {
        val strategy = MedianOf3PivotingStrategy()
        // Each ordering of 1, 2 and 3 is placed at indexes 1, 3 and 5, the first, middle (1 + (5 -
        // 1) / 2 = 3) and last of work[1, 6). With 9.0 and zeros elsewhere, the chosen index must
        // hold 2.0.
        for ((a, b, c) in listOf(listOf(1, 2, 3), listOf(1, 3, 2), listOf(2, 1, 3), listOf(2, 3, 1), listOf(3, 1, 2), listOf(3, 2, 1))) {
            val work = doubleArrayOf(9.0, a.toDouble(), 0.0, b.toDouble(), 0.0, c.toDouble())
            assertEquals(2.0, work[strategy.pivotIndex(work, 1, 6)])
        }
    }
}
