package org.dralavio.dataframe

/**
 * min and max keep the type of the cell they came from; count is the number of values summed.
 */
data class ColumnStatistics(val min: Number?, val max: Number?, val sum: Double, val count: Long)
