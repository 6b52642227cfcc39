/*
 * Computes the minimum, maximum, sum and count over the numeric cells of one column in a single
 * pass over the frame's rows.
 */
package org.dralavio.dataframe

import com.macrofocus.common.math.isInfinite
import com.macrofocus.common.math.isNaN

/**
 * Helper utilities for data frames.
 */
object DataFrameHelper {

    @Deprecated("")
    fun <R, C> getColumnStatistics(dataFrame: DataFrame<R, C, *>, column: C): ColumnStatistics {
        var min: Number? = null
        var max: Number? = null
        var sum = 0.0
        var count: Long = 0

        // The non-null assertion throws if getColumn returns null for this column.
        val series = dataFrame.getColumn(column)!!

        for (row in dataFrame.rows()) {
            val value = series[row]
            if (value != null && value is Number) {
                val d = value.toDouble()
                // NaN and infinite Double or Float values are left out of all four results, while
                // other Number types are always counted. For cells 3 (Int), 2.5 (Double) and NaN,
                // the result is min 2.5, max 3, sum 5.5 and count 2.
                if (value is Double) {
                    if (!d.isNaN() && !d.isInfinite()) {
                        if (min == null || d < min.toDouble()) {
                            min = value
                        }
                        if (max == null || d > max.toDouble()) {
                            max = value
                        }
                        sum += value.toDouble()
                        ++count
                    }
                } else if (value is Float) {
                    if (!value.isNaN() && !value.isInfinite()) {
                        if (min == null || d < min.toDouble()) {
                            min = value
                        }
                        if (max == null || d > max.toDouble()) {
                            max = value
                        }
                        sum += d
                        ++count
                    }
                } else {
                    if (min == null || d < min.toDouble()) {
                        min = value
                    }
                    if (max == null || d > max.toDouble()) {
                        max = value
                    }
                    sum += d
                    ++count
                }
            }
        }

        return ColumnStatistics(min, max, sum, count)
    }
}
