package org.dralavio.aggregates.cube

import androidx.compose.runtime.internal.StabilityInferred
import kotlin.math.sqrt

import org.dralavio.series.Series

/**
 * Running count, sum, sum of squares, min and max; mean and variance come from these, so two
 * instances can be merged with add.
 */
@StabilityInferred(parameters = 0)
@Suppress("unused")
class DistributiveStatistics() {
    /**
     * Missing values are counted apart, so they never affect mean or variance.
     */
    private var count = 0L // Count of non-missing values

    private var countOfMissing = 0L
    /**
     * Null until the first number arrives, so an empty set reports no sum rather than zero.
     */
    private var sum: Double? = null // Sum

    private var uncorrectedSumOfSquares: Double? = null // Sum of square
    var minimum: Number? = null // Smallest value
        private set

    var maximum: Number? = null
        private set

    constructor(series: Series<Any?, *>) : this(series, series.keys())
    constructor(series: Series<Any?, *>, keys: Iterable<Any?>?) : this(series, keys, null)

    /**
     * Aggregates a bunch of values calculated from a series and a list of key.
     *
     * @param series the series to aggregate from
     * @param keys to bind to the series
     * @param filter an extra filtering function
     */
    constructor(series: Series<Any?, *>, keys: Iterable<Any?>?, filter: RowFilter<Any?>?) : this() {
        // Keys must not be null; filtered-out rows count as neither values nor missing.
        for (row in keys!!) {
            if (filter != null) {
                if (!filter.accept(row)) {
                    continue
                }
            }
            val value = series.get(row)
            if (value != null) {
                // Non-numeric, non-null values are skipped entirely and not counted as missing.
                if (value is Number) {
                    addNumber(value)
                }
            } else {
                addMissing()
            }
        }
    }

    /**
     * Registers a number and updates the internal statistical values.
     *
     * @param value value to aggregate
     */
    fun addNumber(value: Number) {
        // Works on local copies of the nullable fields and writes them back at the end.
        var sum = sum
        var uncorrectedSumOfSquares = uncorrectedSumOfSquares
        var minimum = minimum
        var maximum = maximum
        val v = value.toDouble()
        if (sum != null) {
            sum += v
        } else {
            sum = v
        }
        if (uncorrectedSumOfSquares != null) {
            uncorrectedSumOfSquares += v * v
        } else {
            // Should just be when it is not set yet
            uncorrectedSumOfSquares = v * v
        }
        // Keeps the original Number so an Int stays an Int; comparison uses its double value.
        if (minimum == null || v < minimum.toDouble()) {
            minimum = value
        }
        if (maximum == null || v > maximum.toDouble()) {
            maximum = value
        }
        count++

        this.sum = sum
        this.uncorrectedSumOfSquares = uncorrectedSumOfSquares
        this.minimum = minimum
        this.maximum = maximum
    }

    /**
     * Registers a missing value occurrence
     */
    fun addMissing() {
        // Only the missing count changes; sums and extremes stay as they were.
        countOfMissing++
    }

    /**
     * Adds a double value statistical information.
     *
     * @param v a value to add
     */
    fun addValue(v: Double) {
        // Same as addNumber, but min and max are stored as Double.
        var sum = sum
        var uncorrectedSumOfSquares = uncorrectedSumOfSquares
        var minimum = minimum
        var maximum = maximum
        if (sum != null) {
            sum += v
        } else {
            sum = v
        }
        if (uncorrectedSumOfSquares != null) {
            uncorrectedSumOfSquares += v * v
        } else {
            // Should just be when it is not set yet
            uncorrectedSumOfSquares = v * v
        }
        if (minimum == null || v < minimum.toDouble()) {
            minimum = v
        }
        if (maximum == null || v > maximum.toDouble()) {
            maximum = v
        }
        count++
        this.sum = sum
        this.uncorrectedSumOfSquares = uncorrectedSumOfSquares
        this.minimum = minimum
        this.maximum = maximum
    }

    /**
     * Adds a other statistical monitor information to this one.
     *
     * @param distributiveStatistics another statistical monitor
     */
    fun add(distributiveStatistics: DistributiveStatistics) {
        var sum = sum
        var uncorrectedSumOfSquares = uncorrectedSumOfSquares
        var minimum = minimum
        var maximum = maximum
        // Counts simply add up; merging is exact because every field is a plain sum or an extreme.
        count += distributiveStatistics.count
        countOfMissing += distributiveStatistics.countOfMissing
        val otherSum = distributiveStatistics.sum
        if (otherSum != null) {
            if (sum != null) {
                sum += otherSum
            } else {
                sum = otherSum
            }
        }
        val otherUncorrectedSumOfSquares = distributiveStatistics.uncorrectedSumOfSquares
        if (otherUncorrectedSumOfSquares != null) {
            if (uncorrectedSumOfSquares != null) {
                uncorrectedSumOfSquares += otherUncorrectedSumOfSquares
            } else {
                uncorrectedSumOfSquares = otherUncorrectedSumOfSquares
            }
        }
        val otherMinimum = distributiveStatistics.minimum
        // Null on this side takes the other's minimum, which may itself be null.
        if (minimum == null || otherMinimum != null && otherMinimum.toDouble() < minimum.toDouble()) {
            minimum = otherMinimum
        }
        val otherMaximum = distributiveStatistics.maximum
        if (maximum == null || otherMaximum != null && otherMaximum.toDouble() > maximum.toDouble()) {
            maximum = otherMaximum
        }
        this.sum = sum
        this.uncorrectedSumOfSquares = uncorrectedSumOfSquares
        this.minimum = minimum
        this.maximum = maximum
    }

    /**
     * @return Number of valid observations
     */
    fun getCount(): Long {
        return count
    }
    //// Utility stats data
    /**
     * @return Number of missing values
     */
    fun getCountOfMissing(): Long {
        return countOfMissing
    }

    /**
     * Get the mean of this set of observations
     *
     * @return Arithmetic mean (of non-missing observations)
     */
    val mean: Double?
        get() = if (count > 0) sum!! / count else null

    /**
     * The range of this set of observations, that is, the difference between maximum and minimum values.
     *
     *
     * NOTE: returns null if no elements passed through user defined filter
     *
     * @return Range
     */
    val range: Double?
        get() {
            val min = minimum
            val max = maximum
            // Example: minimum 2, maximum 9 gives 7.
            return if ((max != null) && (min != null)) (max.toDouble()) - (min.toDouble()) else null
        }

    /// Convenient access to well known statistical attributes
    /**
     * @return Sum of observations (of non-missing observations)
     */
    fun getSum(): Double? {
        return sum
    }

    /// Well known descriptive statistics
    /**
     * @return Sum of squares (of non-missing observations)
     */
    fun getUncorrectedSumOfSquares(): Double? {
        return uncorrectedSumOfSquares
    }

    /**
     * Always null here.
     */
    val correctedSumOfSquares: Double?
        /**
         * @return Corrected sum of squares (of non-missing observations)
         */
        get() =null

    /**
     * Calculate the variance of this set of observations
     *
     * @return The variance (of non-missing observations)
     */
    val variance: kotlin.Double?
        /**
         * Get the population variance of this distribution of observations or `null` if it is undefined
         * (as with no observation)
         *
         * @return The variance (of non-missing observations)
         */
        get() = if (mean == null) null else (this.uncorrectedSumOfSquares!! / count) - (mean!! * mean!!)

    /**
     * Calculate the standard deviation of this set of observations
     *
     * @return The standard deviation of non-missing observations or `null` if it is undefined
     * (as with no observation)
     */
    val standardDeviation: Double?
        get() = variance?.let { sqrt(it) }

    /**
     * Gets the standard error of the mean for this distribution of observations or `null` if it is
     * undefined
     *
     * @return The Standard error of the mean (of non-missing observations)
     */
    val standardErrorOfMean: Double?
        get() =null

    /**
     * Get the coefficient of variation of this distribution of observations or `null` if it is
     * undefined
     *
     * @return The coefficient of variance (of non-missing observations)
     */
    val coefficientOfVariance: Double?
        get() =null

    /**
     * @return The t value
     */
    val tValue: Double?
        get() =null

    /**
     * Probability of a t value with the same degrees of freedom having a greater absolute value.
     *
     * @return The probability of t having a greater absolute value (of non-missing observations)
     */
    val probabilityOfGreaterAbsoluteValue: Double?
        get() =null

    /**
     * Lower Confidence Limit of the mean
     *
     * @return The Lower Confidence Limit of the mean (of non-missing observations)
     */
    val lowerConfidenceLimit: kotlin.Double?
        get() =null

    /**
     * Upper Confidence Limit of the mean
     *
     * @return The Upper Confidence Limit of the mean (of non-missing observations)
     */
    val upperConfidenceLimit: kotlin.Double?
        get() =null

    /**
     * Includes the derived mean, variance and standard deviation.
     */
    override fun toString(): String {
        return "DistributiveStatistics{" +
                "count=" + count + ", countOfMissing=" + countOfMissing + ", sum=" + sum + ", uncorrectedSumOfSquares=" + uncorrectedSumOfSquares +
                ", minimum=" + minimum + ", maximum=" + maximum +
                ", mean=" + mean + ", variance=" + variance + ", stdDev=" + standardDeviation +
                '}'
    }

    /**
     * Returning false leaves the row out completely.
     */
    fun interface RowFilter<R> {
        /**
         * Filter a row against a provided function.
         *
         * @param row row to filter
         * @return true if the row match to the filtering criteria, otherwise false
         */
        fun accept(row: R): Boolean
    }
}
