/*
 * Builds re-keyed views of a mutable data frame. Each method hands ReIndexedDataFrame this frame
 * plus a recipe that derives a new row index from column values and keeps the current column
 * index.
 */
package org.dralavio.dataframe

import org.dralavio.index.DefaultUniqueIndex
import org.dralavio.index.MultiKey
import org.dralavio.index.UniqueIndex

abstract class AbstractMutableDataFrame<R, C, V> : AbstractDataFrame<R, C, V>(), MutableDataFrame<R, C, V> {
    override fun reindexRowsUsingColumn(column: C): MutableDataFrame<V, C, V> {
        return ReIndexedDataFrame(this, object : ReIndexRecipe {
            override fun buildRowIndex(): UniqueIndex<*> {
                // The key array is sized by getRowCount and filled in rows() order, so key i is
                // the chosen column's value in the i-th row.
                val keys = arrayOfNulls<Any?>(getRowCount())
                var r = 0
                for (row in rows()) {
                    keys[r++] = getValueAt(row, column)
                }
                return DefaultUniqueIndex<Any?>(*keys)
            }

            override fun buildColumnIndex(): UniqueIndex<*> {
                return getColumnIndex()
            }
        }) as MutableDataFrame<V, C, V>
    }

    override fun reindexRowsUsingColumns(vararg columns: C): MutableDataFrame<MultiKey, C, V> {
        return ReIndexedDataFrame(this, object : ReIndexRecipe {
            override fun buildRowIndex(): UniqueIndex<*> {
                val keys = arrayOfNulls<MultiKey?>(getRowCount())
                var r = 0
                for (row in rows()) {
                    val values = arrayOfNulls<Any?>(columns.size)
                    var c = 0
                    for (column in columns) {
                        values[c++] = getValueAt(row, column)
                    }
                    // Values are collected in the order the columns were passed. For columns (a,
                    // b) and a row with a=1 and b="x", the key is a MultiKey of [1, "x"].
                    keys[r++] = MultiKey(values)
                }
                return DefaultUniqueIndex<MultiKey?>(*keys)
            }

            override fun buildColumnIndex(): UniqueIndex<*> {
                return getColumnIndex()
            }
        }) as MutableDataFrame<MultiKey, C, V>
    }
}
