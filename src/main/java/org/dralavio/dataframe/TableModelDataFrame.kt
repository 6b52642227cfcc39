package org.dralavio.dataframe

import javax.swing.event.TableModelEvent
import javax.swing.event.TableModelListener
import javax.swing.table.TableModel
import kotlin.reflect.KClass
import org.dralavio.index.DefaultUniqueIndex
import org.dralavio.index.IntegerRangeUniqueIndex
import org.dralavio.index.UniqueIndex
import org.dralavio.series.AbstractSeries
import org.dralavio.series.Series

class TableModelDataFrame(val tableModel: TableModel) : AbstractMutableDataFrame<Int, String, Any?>(), MutableDataFrame<Int, String, Any?> {

    /**
     * Column names become the keys, in model order. They are fixed when the frame is made.
     */
    private val columnIndex: UniqueIndex<String> = DefaultUniqueIndex(*Array(tableModel.columnCount) { col -> tableModel.getColumnName(col) })

    init {
        tableModel.addTableModelListener(object : TableModelListener {
            override fun tableChanged(e: TableModelEvent?) {
                // Inserted or deleted rows and a new header change the structure; an update names
                // its rows, and its column unless it is ALL_COLUMNS.
                val structureChanged = e!!.type != TableModelEvent.UPDATE || e.firstRow == TableModelEvent.HEADER_ROW
                val rows = if (structureChanged) emptyList() else e.firstRow..minOf(e.lastRow, tableModel.rowCount - 1)
                val columns = if (e.column == TableModelEvent.ALL_COLUMNS) null else listOf(getColumnKey(e.column))
                notifyDataFrameChanged(DataFrameEvent(rows, columns, structureChanged))
            }
        })
    }

    /**
     * Row classes are not tracked, so every row returns null.
     */
    override fun getRowClass(row: Int): KClass<Any>? {
        return null
    }

    override fun getColumnClass(column: String): KClass<out Any> {
        // The column name is mapped to its model position through columnIndex. The resulting Java
        // class is then wrapped as a KClass.
        return tableModel.getColumnClass(columnIndex.getAddress(column))!!.kotlin
    }

    override fun getValueAt(row: Int, column: String): Any? {
        // The row key is passed straight to the model as its row number. This matches the
        // zero-based range in rowIndex.
        return tableModel.getValueAt(row, columnIndex.getAddress(column))
    }

    override fun setValueAt(row: Int, column: String, value: Any?) {
        // TableModel takes the value first, then the row and column.
        tableModel.setValueAt(value, row, columnIndex.getAddress(column))
    }

    fun getRow(row: Int?): Series<String, *>? {
        return null
    }

    override fun getColumn(column: String): Series<Int, Any?>? {
        return ColumnSeries(column)
    }

    override fun rows(): Iterable<Int> {
        return getRowIndex().keys()
    }

    override fun columns(): Iterable<String> {
        return columnIndex.keys()
    }

    override fun getRowKey(index: Int): Int {
        return getRowIndex().getKey(index)
    }

    override fun getColumnKey(index: Int): String {
        return columnIndex.getKey(index)!!
    }

    override fun getRowAddress(row: Int): Int {
        return getRowIndex().getAddress(row)
    }

    override fun getColumnAddress(column: String): Int {
        // A null column fails here with a NullPointerException.
        return columnIndex.getAddress(column)
    }

    /**
     * Read live from the model, as the row index is.
     */
    override fun getRowCount(): Int {
        return tableModel.rowCount
    }

    override fun getColumnCount(): Int {
        return tableModel.columnCount
    }

    /**
     * Built on each read from the model's row count at that time, so rows added to or removed
     * from the model show at once. Five rows give keys 0..4, and an empty model gives the range
     * 0..-1.
     */
    override fun getRowIndex(): UniqueIndex<Int> {
        return IntegerRangeUniqueIndex(0, tableModel.rowCount - 1)
    }

    override fun getColumnIndex(): UniqueIndex<String> {
        return columnIndex
    }

    /**
     * A live view of one column: every read goes back through this frame to the table model.
     */
    private inner class ColumnSeries(private val column: String) : AbstractSeries<Int, Any?>() {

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

        override fun get(key: Int): Any? {
            return getValueAt(key, column)
        }

        override fun getKey(i: Int): Int {
            return this@TableModelDataFrame.getRowKey(i)
        }

        override fun size(): Int {
            return getRowCount()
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
