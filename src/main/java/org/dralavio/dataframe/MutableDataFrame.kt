package org.dralavio.dataframe

import org.dralavio.index.MultiKey

interface MutableDataFrame<R, C, V> : DataFrame<R, C, V> {
    /**
     * ReIndexedDataFrame passes writes on to this method of its source frame.
     */
    fun setValueAt(row: R, column: C, value: V)

    /**
     * Rows keyed by the values of column.
     */
    fun reindexRowsUsingColumn(column: C): MutableDataFrame<V, C, V>?

    /**
     * Rows keyed by a MultiKey of the values of the columns given, in the order they are
     * passed.
     */
    fun reindexRowsUsingColumns(vararg columns: C): MutableDataFrame<MultiKey, C, V>?
}
