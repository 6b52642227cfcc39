package org.dralavio.dataframe

import java.util.Comparator

/**
 * A key to sort a DataFrame by.
 */
interface SortKey<Column> {

    val column: Column

    val sortOrder: SortOrder

    val comparator: Comparator<Any>

    /**
     * Orders two rows of dataFrame by this key; the sign follows the Comparator convention.
     */
    fun <Row> compare(dataFrame: AbstractDataFrame<Row, Column, Any>, o1: Row, o2: Row): Int

}
