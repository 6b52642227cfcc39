package org.dralavio.dataframe

import javax.swing.event.TableModelEvent
import javax.swing.event.TableModelListener
import javax.swing.table.TableModel
import kotlin.reflect.KClass
import org.dralavio.index.DefaultUniqueIndex
import org.dralavio.index.IntegerRangeUniqueIndex
import org.dralavio.index.MultiKey
import org.dralavio.index.UniqueIndex
import org.dralavio.series.AbstractSeries
import org.dralavio.series.Series

class TableModelDataFrame(val tableModel: TableModel) : AbstractDataFrame<Int, String, Any>(), MutableDataFrame<Int, String, Any> {

    /**
     * Computed once, on first access, from the row count at that time. Five rows give keys 0..4,
     * and an empty model gives the range 0..-1.
     */
    override val rowIndex: UniqueIndex<Int> by lazy { IntegerRangeUniqueIndex(0, tableModel.rowCount - 1) }

    /**
     * Column names become the keys, in model order. They are fixed at first access.
     */
    override val columnIndex: UniqueIndex<String> by lazy { DefaultUniqueIndex(*Array(tableModel.columnCount) { col -> tableModel.getColumnName(col) }) }

    init {
        tableModel.addTableModelListener(object : TableModelListener {
            override fun tableChanged(e: TableModelEvent?) {
                TODO("Not yet implemented")
            }
        })
    }

    /**
     * Row classes are not tracked, so every row returns null.
     */
    override fun getRowClass(row: Int): KClass<Any>? {
        return null
    }

    override fun getColumnClass(column: String?): KClass<out Any> {
        // The column name is mapped to its model position through columnIndex. The resulting Java
        // class is then wrapped as a KClass.
        return tableModel.getColumnClass(columnIndex.getAddress(column))!!.kotlin as KClass<out Any>
    }

    override fun getValueAt(row: Int, column: String?): Any {
        // The row key is passed straight to the model as its row number. This matches the
        // zero-based range in rowIndex.
        return tableModel.getValueAt(row, columnIndex.getAddress(column))
    }

    override fun setValueAt(row: Int, column: String?, value: Any?) {
        // TableModel takes the value first, then the row and column.
        tableModel.setValueAt(value, row, columnIndex.getAddress(column))
    }

    fun getRow(row: Int?): Series<String, *>? {
        return null
    }

    override fun getColumn(column: String?): Series<Int, Any>? {
        return ColumnSeries(column)
    }

    override fun rows(): Iterable<Int> {
        return rowIndex.keys()
    }

    override fun columns(): Iterable<String> {
        return columnIndex.keys()
    }

    override fun getRowKey(index: Int): Int {
        return rowIndex.getKey(index)
    }

    override fun getColumnKey(index: Int): String {
        return columnIndex.getKey(index)!!
    }

    override fun getRowAddress(row: Int): Int {
        return rowIndex.getAddress(row)
    }

    override fun getColumnAddress(column: String?): Int {
        // A null column fails here with a NullPointerException.
        return columnIndex.getAddress(column!!)
    }

    /**
     * Read live from the model, unlike the row index that was built once.
     */
    override val rowCount: Int
        get() = tableModel.rowCount

    override val columnCount: Int
        get() = tableModel.columnCount

    override fun reindexRowsUsingColumns(vararg rows: String): MutableDataFrame<MultiKey, String, Any>? {
        TODO("Not yet implemented")
    }

    override fun reindexRowsUsingColumn(column: String?): MutableDataFrame<Any, String, Any>? {
        TODO("Not yet implemented")
    }

    /**
     * A live view of one column: every read goes back through this frame to the table model.
     */
    private inner class ColumnSeries(private val column: String?) : AbstractSeries<Int, Any>() {

        init {
            // Checked only when JVM assertions are enabled.
            assert(column != null)
        }

        override fun getName(): Any? {
            return column
        }

        override fun getType(): KClass<out Any> {
            return getColumnClass(column)
        }

        override fun get(key: Int): Any {
            return getValueAt(key, column)
        }

        override fun getKey(i: Int): Int {
            return this@TableModelDataFrame.getRowKey(i)
        }

        override fun size(): Int {
            return rowCount
        }

        override fun getAddress(key: Int): Int {
            return this@TableModelDataFrame.getRowAddress(key)
        }

        override fun keys(): Iterable<Int> {
            return rows()
        }

        fun <L : Any?> reindex(vararg keys: L): Series<L, Any>? {
            return null
        }

        fun head(count: Int): Series<Int, Any>? {
            return null
        }

        fun tail(count: Int): Series<Int, Any>? {
            return null
        }

    }
}
