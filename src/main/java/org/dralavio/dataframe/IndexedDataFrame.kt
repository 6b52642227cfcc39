/*
 * Stores a table as one Series per column, with a row index and a column index supplied at
 * construction. A cell lookup finds the column's position in the column index and asks the Series
 * at that position for the row key, so series[i] must hold the column at position i and accept the
 * frame's row keys. Key, address and count queries go straight to the two indexes.
 */
package org.dralavio.dataframe

import kotlin.reflect.KClass
import org.dralavio.index.UniqueIndex
import org.dralavio.series.AbstractSeries
import org.dralavio.series.Series

class IndexedDataFrame<R, C, V>(rowIndex: UniqueIndex<R>, columnIndex: UniqueIndex<C>,
                                series: Array<Series<R, V>>) : AbstractDataFrame<R, C, V>() {
    private val rowIndex: UniqueIndex<R>
    private val columnIndex: UniqueIndex<C>
    private val series: Array<Series<R, V>>

    init {
        this.rowIndex = rowIndex
        this.columnIndex = columnIndex
        this.series = series
    }

    override fun getRowClass(row: R): KClass<Any>? {
        return null
    }

    /**
     * For a column index of (a, b), getColumnClass(b) returns the type reported by series[1].
     */
    override fun getColumnClass(column: C): KClass<out Any> {
        val address = columnIndex.getAddress(column)
        return series[address].getType()
    }

    fun getRow(row: Any?): Series<Any, *>? {
        return null
    }

    /**
     * Returns a view rather than series[address], and its values come back through getValueAt.
     */
    override fun getColumn(column: C): Series<R, V> {
        return ColumnSeries(column, rowIndex)
    }

    override fun getValueAt(row: R, column: C): V {
        val address = columnIndex.getAddress(column)
        return series[address].get(row)
    }

    override fun rows(): Iterable<R> {
        return rowIndex.keys()
    }

    override fun columns(): Iterable<C> {
        return columnIndex.keys()
    }

    override fun getRowKey(index: Int): R {
        return rowIndex.getKey(index)
    }

    override fun getColumnKey(index: Int): C {
        return columnIndex.getKey(index)
    }

    override fun getRowAddress(row: R): Int {
        return rowIndex.getAddress(row)
    }

    override fun getColumnAddress(column: C): Int {
        return columnIndex.getAddress(column)
    }

    override fun getRowCount(): Int {
        return rowIndex.size
    }

    override fun getColumnCount(): Int {
        return columnIndex.size
    }

    override fun getRowIndex(): UniqueIndex<R> {
        return rowIndex
    }

    override fun getColumnIndex(): UniqueIndex<C> {
        return columnIndex
    }

    fun join(series: Series<*, *>?, columns: Array<Any>?): DataFrame<*, *, *>? {
        return null
    }

    inner class ColumnSeries(column: C, private val index: UniqueIndex<R>) : AbstractSeries<R, V>() {
        private val name: C

        init {
            name = column
        }

        override fun getName(): C {
            return name
        }

        override fun getType(): KClass<out Any> {
            return getColumnClass(getName())
        }

        override fun get(key: R): V {
            // The key is turned into a position in this view's index and then back into a key of
            // the frame's row index before the frame lookup. getColumn passes the frame's own row
            // index, so both steps use the same index.
            val address = index.getAddress(key)
            return getValueAt(rowIndex.getKey(address), getName())
        }

        override fun getKey(i: Int): R {
            return getRowKey(i)
        }

        override fun size(): Int {
            return index.size
        }

        override fun getAddress(key: R): Int {
            return getRowAddress(key)
        }

        override fun keys(): Iterable<R>? {
            return index.keys()
        }
    }
}
