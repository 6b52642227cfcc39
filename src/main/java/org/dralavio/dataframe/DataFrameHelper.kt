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

        // Throws NullPointerException if the frame has no series for the column.
        val series = dataFrame.getColumn(column)!!

        for (row in dataFrame.rows()) {
            val value = series[row]
            if (value != null && value is Number) {
                val number = value as Number?
                val d = number!!.toDouble()
                if (number is Double) {
                    if (!d.isNaN() && !d.isInfinite()) {
                        if (min == null || d < min.toDouble()) {
                            min = number
                        }
                        if (max == null || d > max.toDouble()) {
                            max = number
                        }
                        sum += number.toDouble()
                        ++count
                    }
                } else if (number is Float) {
                    val f = number
                    if (!f.isNaN() && !f.isInfinite()) {
                        if (min == null || d < min.toDouble()) {
                            min = number
                        }
                        if (max == null || d > max.toDouble()) {
                            max = number
                        }
                        sum += d
                        ++count
                    }
                } else {
                    // Long values above 2^53 lose precision both in comparison and in sum.
                    if (min == null || d < min.toDouble()) {
                        min = number
                    }
                    if (max == null || d > max.toDouble()) {
                        max = number
                    }
                    sum += d
                    ++count
                }
            }
        }

        return ColumnStatistics(min, max, sum, count)
    }
}
